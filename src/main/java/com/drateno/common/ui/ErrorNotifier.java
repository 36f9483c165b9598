package com.drateno.common.ui;

import android.app.Activity;
import android.widget.Toast;

import com.drateno.android.net.Yodo1SDKResponse;
import com.drateno.sdk.UIUtils;

/** Tells the user that a request failed: for lack of a network, or otherwise. */
public class ErrorNotifier {

	public static void showError(Activity activity, Yodo1SDKResponse responseObject) {
		int code = responseObject.getErrorCode();
		String name = code == 10101 || code == 10104 ? "drateno_network_unavailable" : "drateno_request_failed";
		Toast.makeText(activity, UIUtils.getResString(activity, name), Toast.LENGTH_SHORT).show();
	}
}
