package com.hg.android.CoreTypes;

/**
 * A feature's settings from the game configuration (the game's own plist dictionary).
 */
public class NSDictionary extends com.drateno.gunsandglory.util.NSDictionary
{
	public NSDictionary(com.drateno.gunsandglory.util.NSDictionary entries)
	{
		super();
		addEntriesFromDictionary(entries);
	}

	public boolean hasKey(String key)
	{
		return objectForKey(key) != null;
	}
}
