/*
 * Callbacks through which request events are reported, each receiving the RequestInfo of the
 * request concerned.
 */
package com.drateno.android.net;

public interface ResponseListener {

	void onRequestSent(RequestInfo httpConnInfo);

	void onProcessed(RequestInfo httpConnInfo, LoadProgress processInfo);

	void onSuccess(RequestInfo httpConnInfo, Object param);

	void onTimeout(RequestInfo httpConnInfo);

	void onFailure(RequestInfo httpConnInfo, Object param);
}
