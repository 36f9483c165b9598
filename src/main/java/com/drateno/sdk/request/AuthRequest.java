/*
 * Requests a new access token using the app key, the app secret and a device-derived client id,
 * passing the encoded parameters as the second RequestInfo argument rather than in the URL.
 */
package com.drateno.sdk.request;

import com.drateno.android.net.ParamEncoder;
import com.drateno.android.net.RequestInfo;
import com.drateno.sdk.ApiUrls;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.auth.AuthManager;

import java.util.HashMap;

/**
 * OAuth2授权请求类
 */
public class AuthRequest extends BaseRequest {

	/**
	 * 更新Yodo1的access token
	 * 
	 * @param l
	 */
	public void request(Yodo1RequestListener l) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		Yodo1SDK yodo1Client = Yodo1SDK.getInstance();
		params.put("app_key", yodo1Client.getAppKey());
		params.put("app_secret", yodo1Client.getAppSecret());
		params.put("client_id", AuthManager.getDeviceId());
		RequestInfo requestInfo = new RequestInfo(ApiUrls.oauthAuthorizeUrl, ParamEncoder.encode(params));
		requestInfo.setRequest(9101, null, l);
		// Uses sendRequest with false because send would ask AuthManager for a token, and that
		// would start another AuthRequest.
		sendRequest(requestInfo, false);
	}
}
