/*
 * Supplies the bitmap for a key when BitmapCache misses in both levels.
 */
package com.drateno.imageloader;

import android.graphics.Bitmap;

public interface CacheLoader {
    public Bitmap provideBitmap(BitmapCache cache, String url, Object... extras);
}
