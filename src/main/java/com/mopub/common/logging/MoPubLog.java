/*
 * Static debug, info and error helpers that pass each message straight to the platform log.
 */
package com.mopub.common.logging;

import android.util.Log;

/**
 * The plugin's log, written through android.util.Log under one tag.
 */
public final class MoPubLog {
    private static final String TAG = "MoPub";

    private MoPubLog() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    /**
     * Log.e prints the throwable's stack trace after the message.
     */
    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
