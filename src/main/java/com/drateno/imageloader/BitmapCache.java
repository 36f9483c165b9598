/*
 * Two-level bitmap cache keyed by string: recently used bitmaps are held strongly in an
 * access-ordered map, and evicted ones spill into a bounded map of SoftReferences the garbage
 * collector may clear. get checks the strong map, then the soft map, and on a double miss asks the
 * CacheLoader, storing any result through put.
 */
package com.drateno.imageloader;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class BitmapCache {
	private HashMap<String, Bitmap> hardCache;
	private LinkedHashMap<String, SoftReference<Bitmap>> softCache;

	private int hardCapacity = 16;
	private int softCapacity = 16;

	CacheLoader loader;

	public BitmapCache(int hardCacheCapacity, int softCacheCapacity) {
		this.hardCapacity = hardCacheCapacity;
		this.softCapacity = softCacheCapacity;
		// Access order makes iteration start at the least recently used key, which demote evicts
		// first; the halved capacities are only initial table sizes.
		hardCache = new LinkedHashMap<String, Bitmap>(hardCapacity / 2, 0.75f,
				true);
		softCache = new LinkedHashMap<String, SoftReference<Bitmap>>(
				softCapacity / 2, 0.75f, true);
	}

	public void setLoader(CacheLoader loader) {
		this.loader = loader;
	}

	// Moves the eldest hard-cached bitmap into the soft cache once the hard cache is full
	private void demote() {
		// Runs after each insert, so with capacity 4 the fourth put moves the eldest bitmap to the
		// soft map, leaving 3.
		if (hardCache.size() >= hardCapacity) {
			Iterator<String> iterator = hardCache.keySet().iterator();
			String key = iterator.next();
			Bitmap img = hardCache.get(key);
			hardCache.remove(key);
			if (img != null) {
				softCache.put(key, new SoftReference<Bitmap>(img));
				if (softCache.size() > softCapacity) {
					Iterator<String> it2 = softCache.keySet().iterator();
					String key2 = it2.next();
					softCache.remove(key2);
				}
			}
		}
	}

	public Bitmap get(String key, Object... extras) {
		Bitmap bitmap = null;
		synchronized (hardCache) {
			bitmap = hardCache.get(key);
			if (bitmap != null) {
				hardCache.remove(key);
				hardCache.put(key, bitmap);
				return bitmap;
			}
		}
		synchronized (hardCache) {
			SoftReference<Bitmap> bitmapReference = softCache.get(key);
			if (bitmapReference != null) {
				bitmap = bitmapReference.get();
				if (bitmap != null) {
					return bitmap;
				} else {
					// A cleared reference is dropped so the key falls through to the loader.
					softCache.remove(key);
				}
			}
		}

		if (loader != null) {
			// The first extra, when given, must be a Boolean; it defaults to false, and the loader
			// runs outside the lock.
			boolean needHardCache = (extras.length > 0)?(Boolean)extras[0]:false;
			Bitmap img = loader.provideBitmap(this, key, needHardCache);
			if (img != null) {
				put(key, img);
				return img;
			}
		}

		return null;
	}

	public void put(String key, Bitmap bitmap) {
		if (bitmap != null) {
			synchronized (hardCache) {
				hardCache.put(key, bitmap);
				demote();
			}
		}
	}

	public void clear() {
		hardCache.clear();
		softCache.clear();
		hardCache = null;
		softCache = null;
	}
}
