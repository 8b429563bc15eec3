/*
 * Runs on the main thread and shows the message of its ToastRunnable through the single shared
 * Toast held by ToastHelper.
 */
package com.welritor.erp.library.config;

import android.widget.Toast;

class ToastPostRunnable implements Runnable {

    final ToastRunnable runnable;

    ToastPostRunnable(ToastRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        synchronized (ToastHelper.lock) {
            // Reusing the existing toast replaces the text of a toast that is already showing
            // instead of stacking a new one; the first call creates the toast from the caller's
            // context.
            if (ToastHelper.toast != null) {
                ToastHelper.toast.setText(runnable.message);
                ToastHelper.toast.setDuration(runnable.duration);
            } else {
                ToastHelper.toast = Toast.makeText(runnable.context, runnable.message, runnable.duration);
            }

            ToastHelper.toast.show();
        }
    }
}
