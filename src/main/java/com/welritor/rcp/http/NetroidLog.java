/*
 * Logs an error with its throwable under one fixed tag, the message built by String.format.
 */
package com.welritor.rcp.http;

import android.util.Log;

public class NetroidLog {
    private static final String TAG = "Netroid";

    public static void e(Throwable tr, String format, Object... args) {
        Log.e(TAG, String.format(format, args), tr);
    }
}
