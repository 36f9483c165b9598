/*
 * Stores the activity itself in context during onCreate, for subclasses to use as their Context.
 */
package com.drateno.common.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** Base of the SDK's activities. */
public class Yodo1BaseActivity extends Activity {

	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}
}
