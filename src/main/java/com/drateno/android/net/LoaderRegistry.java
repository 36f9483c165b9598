/*
 * Lazily created singleton that sends network requests and turns each outcome into a
 * Yodo1SDKResponse for the request's own listener. sendRequest either reports an offline error at
 * once or starts an asynchronous loader. The ResponseListener built at construction, exposed by
 * getListener, wraps success, failure and timeout into responses. buildResponse judges success
 * from the raw bytes and their JSON.
 */
package com.drateno.android.net;

import android.content.Context;

import com.drateno.imageloader.LogSwitch;
import com.drateno.util.NetworkUtils;
import com.drateno.sdk.Build;
import com.drateno.sdk.RequestCallbacks;
import com.drateno.sdk.Yodo1SDK;
import com.drateno.sdk.auth.Manageable;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoaderRegistry implements Manageable {
	private static LoaderRegistry instance;
	private ResponseListener listener;

	/**
	 * Builds the instance on the first call, or again after destroy has cleared it.
	 */
	public static LoaderRegistry getInstance() {
		if (instance == null) {
			instance = new LoaderRegistry();
		}
		return instance;
	}

	/**
	 * Each construction passes this instance to Yodo1SDK.addManage, then builds the shared
	 * ResponseListener.
	 */
	private LoaderRegistry() {
		Yodo1SDK.getInstance().addManage(this);
		initialize();
	}

	private void initialize() {
		setupListener();
	}

	/**
	 * Offline requests never reach a loader: a failed response with code 10101 goes to
	 * RequestCallbacks.dispatchResult along with the request's listener.
	 */
	public final void sendRequest(RequestInfo httpConnInfo) {
		Context context = Yodo1SDK.getInstance().getContext();
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Yodo1SDKResponse responseObject = new Yodo1SDKResponse(
					httpConnInfo.getRequestType(), false,
					10101);
			RequestCallbacks.dispatchResult(responseObject,
					httpConnInfo.getListener());
		} else {
			RequestStarter httploader = createLoader(true);
			httploader.start(httpConnInfo);
			logUrl(httpConnInfo.getUrl().toString());
		}
	}

	private void logUrl(String url) {
		LogSwitch.log("NetRequest", url);
	}

	/**
	 * The only call site passes true, so requests here always use AsyncHttpLoader.
	 */
	private final RequestStarter createLoader(boolean async) {
		return async ? new AsyncHttpLoader() : new SyncHttpLoader();
	}

	@Override
	public void destroy() {
		// Only drops the static reference; the next getInstance call builds and registers a new
		// registry.
		instance = null;
	}

	public ResponseListener getListener() {
		return listener;
	}

	private void setupListener() {
		listener = new ResponseListener() {

			// Sent and progress events only read the request's listener and forward nothing to it.
			@Override
			public void onProcessed(RequestInfo httpConnInfo,
					LoadProgress processInfo) {
				httpConnInfo.getListener();
			}

			@Override
			public void onRequestSent(RequestInfo httpConnInfo) {
				httpConnInfo.getListener();
			}

			@Override
			public void onSuccess(RequestInfo httpConnInfo, Object args) {
				if (httpConnInfo.getListener() != null) {
					httpConnInfo.getListener().onYodo1RequestComplete(
							buildResponse(httpConnInfo));
				}
			}

			@Override
			public void onFailure(RequestInfo httpConnInfo, Object args) {
				if (httpConnInfo.getListener() != null) {
					Yodo1SDKResponse responseObject = new Yodo1SDKResponse(
							httpConnInfo.getRequestType(), false);
					responseObject.setSuccess(false);
					// Only a Yodo1SDKResponse argument supplies an error code; otherwise the code
					// stays as the two-argument constructor set it.
					if (args instanceof Yodo1SDKResponse) {
						responseObject
								.setErrorCode(((Yodo1SDKResponse) args).getErrorCode());
					}
					responseObject.setDataParse(httpConnInfo
							.getResponseParser());
					httpConnInfo.getListener().onYodo1RequestComplete(
							responseObject);
				}
			}

			@Override
			public void onTimeout(RequestInfo httpConnInfo) {
				if (httpConnInfo.getListener() != null) {
					Yodo1SDKResponse responseObject = new Yodo1SDKResponse(
							httpConnInfo.getRequestType(), false,
							10103);
					responseObject
							.setDataParse(httpConnInfo.getResponseParser());
					httpConnInfo.getListener().onYodo1RequestComplete(
							responseObject);
				}
			}
		};
	}

	/**
	 * A body such as {"error_code":5} yields failure with error 5 and no JSON attached; text that
	 * is not JSON, or no bytes at all, yields failure with 10102.
	 */
	private Yodo1SDKResponse buildResponse(RequestInfo httpConnInfo) {
		boolean success = true;
		int error = 0;
		JSONObject jsonObj = null;
		byte[] data = httpConnInfo.getResponseData();

		if (data == null) {
			success = false;
			error = 10102;
		} else {
			try {
				String jsonData = new String(data, "utf-8");
				if (Build.isLogEnabled()) {
					LogSwitch.logDefault("response=" + jsonData);
				}
				JSONObject jsObj = new JSONObject(jsonData);
				if (jsObj.has("error_code")) {
					error = jsObj.getInt("error_code");
					success = false;
				} else {
					jsonObj = jsObj;
				}
			} catch (UnsupportedEncodingException e) {
				// An encoding failure marks the response failed but leaves error at 0.
				e.printStackTrace();
				success = false;
			} catch (JSONException e) {
				e.printStackTrace();
				success = false;
				error = 10102;
			}
		}

		Yodo1SDKResponse responseObject = new Yodo1SDKResponse(
				httpConnInfo.getRequestType(), success, error);
		// Raw bytes and the parser are attached whatever the outcome; the parsed JSON is attached
		// only on success.
		responseObject.setRawData(data);
		responseObject.setDataParse(httpConnInfo.getResponseParser());
		if (success) {
			responseObject.setResponse(jsonObj);
		}

		return responseObject;
	}

}
