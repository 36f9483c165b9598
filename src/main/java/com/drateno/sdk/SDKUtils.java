/*
 * Keeps objects in a static map under generated keys so one screen can pass a bitmap or byte array
 * to another, and reads a content Uri either whole into bytes or as a downscaled bitmap; both
 * readers return null on any exception.
 */
package com.drateno.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.drateno.sdk.keys.AppKeysManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Hands big objects (bitmaps, video bytes) to the SDK's activities by key, and reads shared media from Uris.
 */
public class SDKUtils {

	/**
	 * Shared by all callers; an entry stays until it is fetched with remove set to true.
	 */
	private static final HashMap<String, Object> saved = new HashMap<String, Object>();
	private static int nextKey;

	/** Brings the SDK's third-party app keys up to date when its screens open. */
	public static void sdkInit() {
		AppKeysManager.getInstance().updateKeys();
	}

	public static synchronized String saveObject(Object obj) {
		// Pre-increment makes the first key obj1, then obj2, so keys don't repeat within one
		// process.
		String key = "obj" + (++nextKey);
		saved.put(key, obj);
		return key;
	}

	private static synchronized Object getSaved(String key, boolean remove) {
		return remove ? saved.remove(key) : saved.get(key);
	}

	public static byte[] getSavedData(String key, boolean remove) {
		// The cast throws ClassCastException if the key holds something other than a byte array.
		return (byte[]) getSaved(key, remove);
	}

	public static Bitmap getSavedBitmap(String key, boolean remove) {
		return (Bitmap) getSaved(key, remove);
	}

	public static byte[] loadVideoDataFromUri(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		}
	}

	/** Decodes the image, halving its size until it fits in maxWidth x maxHeight. */
	public static Bitmap loadBitmapFromUri(Context context, Uri uri, int maxWidth, int maxHeight) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sample = 1;
			// Power-of-two sample: a 4000x3000 image with a 1024x1024 limit tries 1 and 2, then
			// stops at 4, giving 1000x750.
			while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
				sample *= 2;
			}
			// The bounds pass used up the first stream, so the Uri is opened again for the real
			// decode.
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
