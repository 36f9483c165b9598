/*
 * Host set-up, not project code: Robolectric's InputMethodManager says it hid the keyboard even when none was up;
 * Android answers false then. The highscore dialog's OK first puts a shown keyboard away.
 */
package com.drateno.gunsandglory.host;

import android.os.IBinder;
import android.os.ResultReceiver;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

@Implements(InputMethodManager.class)
public class ShadowKeyboard extends ShadowInputMethodManager {
	@Override
	@Implementation
	protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags) {
		// The visibility is read before the super call, because hiding the keyboard would make it
		// read false every time.
		boolean shown = isSoftInputVisible();
		super.hideSoftInputFromWindow(windowToken, flags);
		return shown;
	}

	@Override
	@Implementation
	protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags, ResultReceiver resultReceiver) {
		// Same as the two-argument form; both overloads are shadowed, so either call answers as
		// Android does.
		boolean shown = isSoftInputVisible();
		super.hideSoftInputFromWindow(windowToken, flags, resultReceiver);
		return shown;
	}
}
