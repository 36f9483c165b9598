/*
 * Routes requests to LoaderRegistry, and can first make sure an access token exists. With token
 * handling on, the request waits on AuthManager.requestToken and then has the current token
 * appended as access_token. It is queued only if the token step succeeded; otherwise its listener
 * receives the token step's response instead.
 */
package com.drateno.sdk.request;

import com.drateno.android.net.LoaderRegistry;
import com.drateno.android.net.RequestInfo;
import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.Yodo1RequestListener;
import com.drateno.sdk.auth.AuthManager;

/**
 * 请求基类
 */
public class BaseRequest {

	/**
	 * 默认情况下, 请求在入列之前自动加上access_token
	 * 
	 * @param requestInfo
	 */
	protected void send(final RequestInfo requestInfo) {
		sendRequest(requestInfo, true);
	}

	/**
	 * 发送请求
	 * 
	 * @param requestInfo
	 * @param shouldAppendToken
	 */
	protected void sendRequest(final RequestInfo requestInfo, boolean shouldAppendToken) {
		if (shouldAppendToken) {
			AuthManager.getInstance().requestToken(new Yodo1RequestListener() {

				@Override
				public void onYodo1RequestComplete(Yodo1SDKResponse responseObject) {
					// The token is read after requestToken finishes, so a freshly fetched token is
					// included.
					requestInfo.appendParam("access_token", AuthManager.getInstance().getAccessToken());
					handleAuthResponse(requestInfo, responseObject);
				}

			});
		} else {
			LoaderRegistry.getInstance().sendRequest(requestInfo);
		}
	}

	/**
	 * 处理AccessToken的请求结果
	 * 
	 * @param requestInfo
	 * @param responseObject
	 */
	private void handleAuthResponse(RequestInfo requestInfo, Yodo1SDKResponse responseObject) {
		if (responseObject.isSuccess()) {
			// 9101: 授权请求本身
			if (requestInfo.getRequestType() != 9101) {
				enqueue(requestInfo);
			}
		} else {
			// When the token step fails, the request is never sent and its own listener gets the
			// auth response.
			Yodo1RequestListener l = requestInfo.getListener();
			if (l != null) {
				l.onYodo1RequestComplete(responseObject);
			}
		}
	}

	/**
	 * 将请求加入到请求队列并开始请求网络
	 * 
	 * @param requestInfo
	 */
	protected void enqueue(RequestInfo requestInfo) {
		LoaderRegistry.getInstance().sendRequest(requestInfo);
	}
}
