/*
 * Shows toasts from any thread through one shared Toast. showToast starts a new thread running
 * ToastRunnable, which posts ToastPostRunnable to this handler; that runnable updates or creates
 * the shared toast while holding lock.
 */
package com.welritor.erp.library.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastHelper {

    /**
     * Bound to the main looper, so toast work runs on the UI thread whichever thread called
     * showToast.
     */
    static Handler handler = new Handler(Looper.getMainLooper());
    static Toast toast = null;
    static Object lock = new Object();

    public static void showToast(final Context context, final String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(final Context context, final String message, final int duration) {
        Thread thread = new Thread(new ToastRunnable(message, duration, context));
        thread.start();
    }

}
