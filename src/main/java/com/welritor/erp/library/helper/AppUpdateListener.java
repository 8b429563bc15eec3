/*
 * Handles the Pgyer SDK's update check result for AppUpdateChecker. A newer build is offered in a
 * dialog; otherwise control falls back to the no-update path, which shows a toast only when
 * notifyWhenLatest was requested.
 */
package com.welritor.erp.library.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.UpdateManagerListener;
import com.welritor.erp.library.config.VersionUtils;

class AppUpdateListener extends UpdateManagerListener {
    final Activity activity;
    final boolean notifyWhenLatest;

    AppUpdateListener(Activity activity, boolean notifyWhenLatest) {
        this.activity = activity;
        this.notifyWhenLatest = notifyWhenLatest;
    }

    @Override
    public void onNoUpdateAvailable() {
        if (notifyWhenLatest) {
            Toast.makeText(activity, "最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only a strictly higher version code than the installed one is offered.
     */
    @Override
    public void onUpdateAvailable(String result) {
        // getAppBeanFromString is inherited from UpdateManagerListener and turns the reply into an
        // AppBean; a null bean goes straight to the no-update path.
        final AppBean appBean = getAppBeanFromString(result);
        if (appBean != null) {
            int versionCode = 0;
            try {
                // A version code that is not a number leaves versionCode at 0, which never exceeds
                // a positive installed code, so no dialog appears.
                versionCode = Integer.parseInt(appBean.getVersionCode());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // For example, a remote 12 against an installed 11 shows the dialog, while a remote 11
            // falls through to onNoUpdateAvailable.
            if (versionCode > VersionUtils.getVersionCode(activity)) {
                new AlertDialog.Builder(activity)
                        .setTitle(String.format("新版本 %s", appBean.getVersionName()))
                        .setMessage(appBean.getReleaseNote())
                        .setNegativeButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDownloadTask(activity, appBean.getDownloadURL());
                            }
                        })
                        .show();
                // Returning here keeps the no-update toast from also showing.
                return;
            }
        }
        onNoUpdateAvailable();
    }
}
