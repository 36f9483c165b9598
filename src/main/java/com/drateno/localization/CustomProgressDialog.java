package com.drateno.localization;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning progress dialog with a message, which the user can't cancel.
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context, String message) {
		super(context);
		setMessage(message);
		setIndeterminate(true);
		setCancelable(false);
	}
}
