/*
 * Shared base for social-network requests; it adds checks and parameters built from the SDK access
 * token and from a per-network token held by Yodo1SnsHelper.
 */
package com.drateno.sdk.request;

import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.RequestCallbacks;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.auth.AuthManager;
import com.drateno.sns.SnsAccessToken;
import com.drateno.sns.Yodo1SnsHelper;

import java.util.HashMap;

/**
 * 社交网络请求抽象类
 */
public abstract class SnsRequest extends BaseRequest {

    /**
     * Returns true when a token exists for snsId; otherwise it reports a failed response with code
     * 10004 to the listener and returns false, so callers can stop without sending.
     */
    protected boolean checkSnsToken(int requestType, String snsId, Yodo1RequestListener l) {
        boolean isExpired = true;
        SnsAccessToken snsToken = Yodo1SnsHelper.getInstance().getAccessToken(snsId);
        if (snsToken == null) {
            isExpired = false;
            Yodo1SDKResponse responseObject = new Yodo1SDKResponse(requestType, false, 10004);
            RequestCallbacks.dispatchResult(responseObject, l);
        }
        return isExpired;
    }

    protected HashMap<String, Object> buildParams() {
        return buildParams(null);
    }

    protected HashMap<String, Object> buildParams(String snsId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // getAccessToken may clear an expired token, and a null token is left out of the
        // parameters rather than sent empty.
        String yodo1AccessToken = AuthManager.getInstance().getAccessToken();
        if (yodo1AccessToken != null) {
            params.put("access_token", yodo1AccessToken);
        }

        // With no snsId, as with the no-argument overload, neither sns_id nor sns_access_token is
        // added.
        if (snsId != null) {
            params.put("sns_id", snsId);
            SnsAccessToken snsToken = Yodo1SnsHelper.getInstance().getAccessToken(snsId);
            if (snsToken != null) {
                params.put("sns_access_token", snsToken.getToken());
            }
        }
        return params;
    }
}
