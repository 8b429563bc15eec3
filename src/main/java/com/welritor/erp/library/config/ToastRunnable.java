/*
 * Carries one toast request between threads. run executes on the thread that ToastHelper starts
 * and only posts a ToastPostRunnable to the main handler, which then reads these final fields.
 */
package com.welritor.erp.library.config;

import android.content.Context;

final class ToastRunnable implements Runnable {

    final String message;
    final int duration;
    final Context context;

    ToastRunnable(String message, int duration, Context context) {
        this.message = message;
        this.duration = duration;
        this.context = context;
    }

    @Override
    public void run() {
        ToastHelper.handler.post(new ToastPostRunnable(this));
    }
}
