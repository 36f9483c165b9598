/*
 * Requests the key set for os=android by putting the encoded parameters in the URL; calling send
 * makes BaseRequest obtain an access token before the request is queued.
 */
package com.drateno.sdk.request;

import com.drateno.android.net.ParamEncoder;
import com.drateno.android.net.RequestInfo;
import com.drateno.sdk.ApiUrls;
import com.drateno.sdk.Yodo1RequestListener;

import java.util.HashMap;

/**
 * 更新app的Key
 */
public class AppKeysRequest extends BaseRequest {

	/**
	 * 更新keys
	 * 
	 * @param l
	 */
	public void request(Yodo1RequestListener l) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("os", "android");
		String url = ApiUrls.appKeysUrl + "?" + ParamEncoder.encode(params);
		RequestInfo requestInfo = new RequestInfo(url);
		requestInfo.setRequest(9102, null, l);
		send(requestInfo);
	}
}
