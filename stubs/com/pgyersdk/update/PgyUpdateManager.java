// Stand-in for the Pgyer SDK's com.pgyersdk.update.PgyUpdateManager (the SDK is served by no
// registry). Only the members this project calls. The check asks no server: it reports "no update"
// to the listener on the main thread, as an answer would arrive, unless unregistered first.
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {
    private static Handler handler;

    public static void register(Activity activity, final UpdateManagerListener listener) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoUpdateAvailable();
                }
            }
        });
    }

    public static void unregister() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
