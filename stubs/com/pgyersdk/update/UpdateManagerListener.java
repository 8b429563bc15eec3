// Stand-in for the Pgyer SDK's com.pgyersdk.update.UpdateManagerListener (the SDK is served by no
// registry): the callbacks of an update check. Only the members this project calls.
package com.pgyersdk.update;

import android.app.Activity;

import com.pgyersdk.javabean.AppBean;

public abstract class UpdateManagerListener {

    public abstract void onNoUpdateAvailable();

    public abstract void onUpdateAvailable(String result);

    /**
     * The stand-in's checks never offer an update, so there is no offered version to read.
     */
    public static AppBean getAppBeanFromString(String result) {
        return null;
    }

    /**
     * The stand-in downloads nothing.
     */
    public static void startDownloadTask(Activity activity, String downloadUrl) {
    }
}
