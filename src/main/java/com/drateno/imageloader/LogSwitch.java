/*
 * Static logging switch that prints to the Android log and records each printed entry as a LogItem
 * in a static list. Output happens when setEnabled(true) was called or the build reports logging
 * enabled. logDefault and the one-argument log use the tag "UT" at INFO level.
 */
package com.drateno.imageloader;

import android.util.Log;

import com.drateno.sdk.Build;

import java.util.ArrayList;
import java.util.Hashtable;

public class LogSwitch {
    private static Hashtable<String, Long> timestamps = new Hashtable<String, Long>();
    private static ArrayList<LogItem> items = new ArrayList<LogItem>();
    private static boolean forced = false;

    public final static void setEnabled(boolean on) {
        // True forces logging on regardless of the build flag; false falls back to
        // Build.isLogEnabled.
        forced = on;
    }

    public final static void logDefault(String content) {
        write("UT", Log.INFO, content);
    }

    public final static void log(String content) {
        logDefault(content);
    }

    public final static void log(String tag, String content) {
        write(tag, Log.INFO, content);
    }

    public final static void write(String tag, int level, String content) {
        if (forced || Build.isLogEnabled()) {
            // The item is recorded before the level is checked, so a level outside the five
            // handled constants is stored but not printed.
            LogItem item = LogItem.create(tag, level, content, null);
            items.add(item);
            switch (level) {
            case Log.VERBOSE:
                Log.v(tag, content);
                break;
            case Log.DEBUG:
                Log.d(tag, content);
                break;
            case Log.INFO:
                Log.i(tag, content);
                break;
            case Log.WARN:
                Log.w(tag, content);
                break;
            case Log.ERROR:
                Log.e(tag, content);
                break;
            }
        }
    }

    public static class LogItem {
        long timestamp;
        String tag;
        String message;
        Exception error;
        int level;

        /**
         * Stamps the item with the current wall-clock time in milliseconds.
         */
        public final static LogItem create(String tag, int level,
                String content, Exception e) {
            LogItem item = new LogItem();
            item.timestamp = System.currentTimeMillis();
            item.level = level;
            item.tag = tag;
            item.message = content;
            item.error = e;
            return item;
        }
    }
}
