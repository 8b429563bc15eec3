package com.welritor.erp.library.helper;

import android.app.Activity;

import com.welritor.erp.library.appinfo.UpdateHelper;

/**
 * Asks the Pgyer update service (when the manifest names a PGYER_APPID) whether a newer build
 * exists, and offers it in a dialog.
 */
public class AppUpdateChecker {

    public static void checkForUpdate(Activity activity) {
        checkForUpdate(activity, false);
    }

    /**
     * With notifyWhenLatest, "最新版本" is shown when the check finds nothing newer.
     */
    public static void checkForUpdate(Activity activity, boolean notifyWhenLatest) {
        UpdateHelper.registerUpdate(activity, new AppUpdateListener(activity, notifyWhenLatest));
    }
}
