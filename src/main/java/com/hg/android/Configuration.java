package com.hg.android;

import android.content.Context;

import com.drateno.gunsandglory.GunsAndGloryApp;
import com.hg.android.CoreTypes.NSDictionary;

/**
 * The framework's view of the game configuration: the features of the
 * assets/config.plist that GunsAndGloryApp reads.
 */
public class Configuration
{
	private static GunsAndGloryApp configuration;

	public static void init(Context context)
	{
		configuration = (GunsAndGloryApp) context.getApplicationContext();
	}

	public static Object getConfigutation()
	{
		return configuration;
	}

	/**
	 * @return the feature's settings, or null if the feature is absent or init has not run
	 */
	public static NSDictionary getFeature(String feature)
	{
		if (configuration == null)
			return null;
		com.drateno.gunsandglory.util.NSDictionary entry = configuration.getFeature(feature);
		return (entry == null) ? null : new NSDictionary(entry);
	}

	public static String getFeatureConfigString(String feature, String attribute)
	{
		NSDictionary entry = getFeature(feature);
		return (entry == null) ? null : entry.getStringValue(attribute);
	}
}
