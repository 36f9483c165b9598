package com.drateno.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drateno.sdk.SdkTestBase;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BitmapLoader fills BitmapCache from the stand-in server once; the cache answers after that. */
@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest extends SdkTestBase {

	@Test
	public void bitmapIsLoadedOnceThenServedFromTheCache() throws Exception {
		// Real PNG bytes from the app's resources, so BitmapFactory decodes an actual image; the
		// served name need not match the file.
		server.serve("/img/sina.png", Files.readAllBytes(Paths.get("src/main/res/drawable-nodpi/drateno_play.png")),
				"image/png");
		String url = server.url() + "img/sina.png";
		final BitmapCache cache = new BitmapCache(4, 4);
		cache.setLoader(new CacheLoader() {
			@Override
			public Bitmap provideBitmap(BitmapCache c, String key, Object... extras) {
				// The cache key is the image URL; any failure to fetch or decode gives null.
				try (InputStream in = new URL(key).openStream()) {
					return BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					return null;
				}
			}
		});
		final AtomicReference<Bitmap> loaded = new AtomicReference<Bitmap>();
		BitmapLoader loader = new BitmapLoader(new BitmapLoader.BitmapProvider() {
			@Override
			public Bitmap loadBitmap(BitmapLoader l, Object... extras) {
				// extras[0] is the URL that enqueue passes below.
				return cache.get((String) extras[0]);
			}
		}, new BitmapLoader.LoadCallback() {
			@Override
			public void onBitmapLoadSuccess(BitmapLoader l, Bitmap bmp, Object... extras) {
				loaded.set(bmp);
			}

			@Override
			public void onBitmapLoadFailed(BitmapLoader l, Object... extras) {
			}
		});
		loader.enqueue(new Object[] { url });
		loader.start();
		// await drives the main looper, so the callback also arrives if it is posted there.
		await(() -> loaded.get() != null);
		loader.shutdown();

		// The second get is answered without a fetch: it returns the same Bitmap instance, and the
		// server counts a single request.
		assertSame(loaded.get(), cache.get(url));
		assertEquals(1, server.hits("/img/sina.png"));
	}
}
