package com.hg.android.CoreGraphics;

import android.content.Context;

import com.drateno.gunsandglory.GunsAndGloryApp;

/**
 * Hands the framework the application's context.
 */
public class ResHandler
{
	/**
	 * Static, so code holding no Context can still reach one.
	 */
	public static Context getContext()
	{
		return GunsAndGloryApp.getApplication();
	}
}
