/*
 * Looks up resource ids by name and type in the app's own package, and shows dialogs on a window
 * that can host them. One static loading dialog is kept, so showing a new one closes the previous
 * and hiding it clears the reference.
 */
package com.drateno.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The SDK's screens find their resources by name in the app's package, and share one loading dialog.
 */
public class UIUtils {

	private static ProgressDialog loadingDialog;

	private static int getRes(Context context, String name, String type) {
		// getIdentifier gives 0 when no resource of that name and type exists, and callers get
		// that 0 unchanged.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getResLayout(Context context, String name) {
		return getRes(context, name, "layout");
	}

	public static int getResId(Context context, String name) {
		return getRes(context, name, "id");
	}

	public static int getResStringId(Context context, String name) {
		return getRes(context, name, "string");
	}

	public static String getResString(Context context, String name) {
		// A name with no string resource yields id 0, for which getString throws
		// Resources.NotFoundException.
		return context.getString(getResStringId(context, name));
	}

	public static int getResDrawable(Context context, String name) {
		return getRes(context, name, "drawable");
	}

	public static int getResDimension(Context context, String name) {
		return getRes(context, name, "dimen");
	}

	public static int getResStyle(Context context, String name) {
		return getRes(context, name, "style");
	}

	/** A dialog needs a window of its own: an activity embedded in an ActivityGroup lends its parent's. */
	private static Activity owner(Activity activity) {
		return activity.getParent() != null ? activity.getParent() : activity;
	}

	public static void showLoadingDialog(Activity activity) {
		// Closing any earlier dialog first keeps at most one loading dialog on screen.
		hideLoadingDialog();
		loadingDialog = new ProgressDialog(owner(activity));
		loadingDialog.setIndeterminate(true);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	public static void hideLoadingDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Cleared even when not showing, so a second call does nothing.
			loadingDialog = null;
		}
	}

	public static void showDialog(Activity activity, String message, String okText, final View.OnClickListener ok,
			String cancelText, final View.OnClickListener cancel) {
		new AlertDialog.Builder(owner(activity)).setMessage(message)
				.setPositiveButton(okText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (ok != null) {
							// The View listeners are handed null, as no view stands behind a
							// dialog button; a null listener just lets the button close the
							// dialog.
							ok.onClick(null);
						}
					}
				}).setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (cancel != null) {
							cancel.onClick(null);
						}
					}
				}).show();
	}
}
