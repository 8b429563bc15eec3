/*
 * Handles the result of an update check: it shows an update dialog only when the published version
 * code is greater than the installed one; otherwise it shows a "latest version" toast when
 * notifyWhenLatest is set.
 */
package com.welritor.erp.library.ui;

import android.app.AlertDialog;
import android.widget.Toast;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.UpdateManagerListener;
import com.welritor.erp.library.config.VersionUtils;

class UpdateCheckListener extends UpdateManagerListener {
    final BaseHomeActivity activity;
    final boolean notifyWhenLatest;

    UpdateCheckListener(BaseHomeActivity activity, boolean notifyWhenLatest) {
        super();
        this.activity = activity;
        this.notifyWhenLatest = notifyWhenLatest;
    }

    @Override
    public void onNoUpdateAvailable() {
        if (notifyWhenLatest) {
            Toast.makeText(activity, "最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUpdateAvailable(String result) {
        // A null bean skips the comparison and is treated like no update.
        AppBean appBean = getAppBeanFromString(result);
        boolean shouldUpdate = false;
        if (appBean != null) {
            int versionCode = 0;
            try {
                // An unparsable code is logged and left at 0, so it counts as not newer. For
                // example, remote "12" against installed 11 opens the dialog, while remote "11" or
                // "abc" falls through to the toast.
                versionCode = Integer.parseInt(appBean.getVersionCode());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            int currentVersionCode = VersionUtils.getVersionCode(activity);
            if (versionCode > currentVersionCode) {
                shouldUpdate = true;
            }

            if (shouldUpdate) {
                new AlertDialog.Builder(activity)
                        .setTitle(String.format("新版本 %s", appBean.getVersionName()))
                        .setMessage(appBean.getReleaseNote())
                        .setNegativeButton("更新", new UpdateDownloadListener(this, appBean))
                        .show();
                // Returning here keeps the "latest version" toast from appearing together with the
                // dialog.
                return;
            }
        }

        if (notifyWhenLatest) {
            Toast.makeText(activity, "最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
