/*
 * Host set-up, not project code: Robolectric's Activity.removeDialog forgets a managed dialog without dismissing it;
 * Android dismisses it. The game closes every dialog with removeDialog.
 */
package com.drateno.gunsandglory.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class ShadowManagedDialogs extends ShadowActivity {
	@Override
	@Implementation
	protected void removeDialog(int id) {
		// dismissDialog throws IllegalArgumentException for an id never shown with showDialog;
		// removing such an id must still go through.
		try {
			dismissDialog(id);
		} catch (IllegalArgumentException notShown) {
		}
		// Still called, so the activity forgets the dialog after it has been dismissed.
		super.removeDialog(id);
	}
}
