package com.drateno.common.ui;

import android.app.Activity;

import com.drateno.android.net.Yodo1SDKResponse;

/** Handles the transport errors every request can meet (101xx: no network, bad data, timeout, no connection). */
public class ResponseErrorHandler {

	/** @return true if the error was a transport error and the user was told */
	public static boolean handle(Activity activity, Yodo1SDKResponse responseObject) {
		if (responseObject.getErrorCode() / 100 != 101) {
			return false;
		}
		ErrorNotifier.showError(activity, responseObject);
		return true;
	}
}
