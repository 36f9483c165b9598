/*
 * Runs bitmap loads off the caller's thread: enqueue adds an argument array and wakes a dispatcher
 * thread created by start, which drains the queue into a cached thread pool and then waits. Each
 * pooled task asks the BitmapProvider for a bitmap with the same arguments and reports it to the
 * LoadCallback as a success or a failure. shutdown clears both collaborators and stops the
 * dispatcher, so tasks that begin afterwards do nothing.
 */
package com.drateno.imageloader;

import android.graphics.Bitmap;
import android.util.Log;

import com.drateno.sdk.Build;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapLoader implements Runnable {
    public interface LoadCallback {
        void onBitmapLoadSuccess(BitmapLoader loader, Bitmap bmp, Object... extras);
        void onBitmapLoadFailed(BitmapLoader loader, Object... extras);
    }

    public interface BitmapProvider {
        Bitmap loadBitmap(BitmapLoader loader, Object... extras);
    }

    ExecutorService executor;
    private Thread thread;
    private boolean stopped;
    private BitmapProvider implementer;
    private LoadCallback callback;
    private ArrayList<Object[]> queue;
    private final static boolean logEnabled = Build.isLogEnabled();
    private boolean finishing;

    public BitmapLoader(BitmapProvider implementer, LoadCallback callback) {
        this.implementer = implementer;
        this.callback = callback;
        this.queue = new ArrayList<Object[]>();
        executor = Executors.newCachedThreadPool();
    }

    @Override
    public void run() {
        if (executor == null) {
            return;
        }
        while (!stopped) {
            if (finishing && queue.isEmpty()) {
                implementer = null;
                callback = null;
                break;
            }
            synchronized (this) {
            // The queue is drained while holding this object's lock, so an enqueue call waits
            // until every pending array has been handed to the pool.
            while (!queue.isEmpty()) {
                final Object[] args = queue.get(0);
                queue.remove(0);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Provider and callback are copied to locals because shutdown may null the
                        // fields while the task runs; a task starting after shutdown returns
                        // without loading.
                        BitmapProvider provider = implementer;
                        if (provider == null) {
                            return;
                        }
                        Bitmap img = provider.loadBitmap(BitmapLoader.this, args);
                        LoadCallback receiver = callback;
                        if (receiver != null) {
                            if (img != null) {
                                receiver.onBitmapLoadSuccess(BitmapLoader.this, img, args);
                            } else {
                                receiver.onBitmapLoadFailed(BitmapLoader.this, args);
                            }
                        }
                    }
                });
            }
                try {
                    // Checking stopped under the same lock shutdown uses means a shutdown that has
                    // already run cannot be missed by waiting forever.
                    if (!stopped) {
                        wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (logEnabled) {
            Log.v("BitmapLoader", "exit");
        }
    }

    public void start() {
        stopped = false;
        // Only the first call creates the dispatcher thread; later calls just reset stopped.
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
            if (logEnabled) {
                Log.v("BitmapLoader", "start");
            }
        }
    }

    public synchronized void shutdown() {
        callback = null;
        implementer = null;
        stopped = true;
        notifyAll();
        if (logEnabled) {
            Log.v("BitmapLoader", "shutdown...");
        }
    }

    public synchronized void enqueue(Object[] args) {
        queue.add(args);
        notifyAll();
    }
}
