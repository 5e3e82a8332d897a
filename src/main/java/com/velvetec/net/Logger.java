/*
 * Static wrappers that fill a MessageFormat pattern with the arguments and write the result to the
 * Android log under one tag. Errors go to error level and everything else to debug level, with an
 * optional throwable attached.
 */
package com.velvetec.net;

import android.util.Log;

import java.text.MessageFormat;

/**
 * Writes MessageFormat patterns ({0}) to android.util.Log.
 */
public class Logger {
    private static final String TAG = "VelveTec";

    public static void error(String pattern, Object... args) {
        Log.e(TAG, MessageFormat.format(pattern, args));
    }

    public static void log(String pattern, Object... args) {
        Log.d(TAG, MessageFormat.format(pattern, args));
    }

    public static void log(Throwable throwable, String pattern, Object... args) {
        Log.d(TAG, MessageFormat.format(pattern, args), throwable);
    }
}
