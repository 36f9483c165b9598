/*
 * Loads bitmaps from URLs off the UI thread and keeps soft-referenced results in a per-instance
 * map keyed by URL. loadBitmap returns a cached bitmap at once when its soft reference is still
 * live. Otherwise it queues a download on a five-thread pool and returns null, later handing the
 * result to the callback on the thread that created the Handler. loadImageBitmapFromUrl opens an
 * HTTP connection, decodes the stream through FlushedInputStream, and yields null on any failure.
 */
package com.alvelin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.alvelin.util.AlveLinUtil;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageBitmapLoader {
	/**
	 * The garbage collector may clear entries, so a present key does not guarantee a bitmap;
	 * loadBitmap checks get() for null before using one.
	 */
	public Map<String, SoftReference<Bitmap>> imageCacheBitmap = new HashMap<String, SoftReference<Bitmap>>();
	private ExecutorService executorService = Executors.newFixedThreadPool(5);
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so the loader must be
	 * created on a looper thread, and callbacks run there.
	 */
	private final Handler handler = new Handler();

	public interface ImageBitmapCallback {
		void imageBitmapLoaded(Bitmap imageBitmap);
	}

	public Bitmap loadBitmap(final String imageUrl,
			final ImageBitmapCallback callback) {

		if (imageCacheBitmap.containsKey(imageUrl)) {
			SoftReference<Bitmap> softReference = imageCacheBitmap
					.get(imageUrl);
			if (softReference.get() != null) {
				return softReference.get();
			}
		} else {
			imageCacheBitmap.remove(imageUrl);
		}
		executorService.submit(new Runnable() {
			public void run() {
				try {

					final Bitmap bitmap = loadImageBitmapFromUrl(imageUrl);
					imageCacheBitmap
							.put(imageUrl, new SoftReference<Bitmap>(bitmap));
					handler.post(new Runnable() {
						public void run() {
							callback.imageBitmapLoaded(bitmap);
						}
					});
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		// Null means the bitmap is not cached yet; the caller must wait for the callback, which
		// may itself receive null if decoding failed.
		return null;
	}

	protected Bitmap loadImageBitmapFromUrl(String imageUrl) {

		try {
			URL imgURL = new URL(imageUrl);
			HttpURLConnection conn = (HttpURLConnection) imgURL
					.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();

			BufferedInputStream bis = new BufferedInputStream(is);

			Bitmap bitmap = BitmapFactory
					.decodeStream(new FlushedInputStream(bis));
			bis.close();
            is.close();
			conn.disconnect();
			return bitmap;
		} catch (Exception e) {
			Log.e(AlveLinUtil.ALVELIN, "AsyncImageBitmapLoader loader bitmap err",
					e);
			return null;
		}
	}

	class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0L;
			// When the wrapped stream skips zero bytes, reading one byte tells end of stream apart
			// from a stall. For skip(10) where in.skip gives 4 and then 0, the read counts one
			// byte (total 5), and the loop then asks for the remaining 5.
			while (totalBytesSkipped < n) {
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				if (bytesSkipped == 0L) {
					int bytes = read();
					if (bytes < 0) {
						break;
					} else {
						bytesSkipped = 1;
					}
				}
				totalBytesSkipped += bytesSkipped;
			}
			return totalBytesSkipped;
		}
	}
}
