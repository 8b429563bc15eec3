package com.welritor.android.log;

import android.util.Log;

/**
 * Application log: errors and debug lines go to the Android log under one tag unless given one.
 */
public class FileLog {
    private static final String TAG = "welritor";

    public static void e(String tag, Throwable e) {
        Log.e(tag, e == null ? "" : e.getMessage(), e);
    }

    public static void e(Throwable e) {
        e(TAG, e);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
