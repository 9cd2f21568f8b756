/*
 * Sends error and debug output to Android's Log, under a fixed tag or the caller's, and swallows
 * any Throwable from the logging call itself.
 */
package com.veltetor.utils;

import android.util.Log;

/**
 * Logging helper. Callable from any thread; it never throws.
 */
public class L {
    private static final String TAG = "yljyfw";

    private L() {
        throw new AssertionError();
    }

    public static void e(String msg) {
        try {
            Log.e(TAG, String.valueOf(msg));
        } catch (Throwable ignored) {
        }
    }

    /**
     * A null throwable logs an empty message; String.valueOf turns a null tag or message into the
     * text "null" instead of throwing.
     */
    public static void e(String tag, Throwable e) {
        try {
            Log.e(String.valueOf(tag), e == null ? "" : String.valueOf(e.getMessage()), e);
        } catch (Throwable ignored) {
        }
    }

    public static void d(String tag, Throwable e) {
        try {
            Log.d(String.valueOf(tag), "", e);
        } catch (Throwable ignored) {
        }
    }
}
