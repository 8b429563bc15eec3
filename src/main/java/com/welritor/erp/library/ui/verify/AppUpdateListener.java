/*
 * Receives the update-check outcome for a LoginAppUpdateFragment. It ends the update step when
 * nothing newer exists, and otherwise passes the download URL to the fragment.
 */
package com.welritor.erp.library.ui.verify;

import android.text.TextUtils;

import com.pgyersdk.update.UpdateManagerListener;

class AppUpdateListener extends UpdateManagerListener {
    final LoginAppUpdateFragment fragment;

    AppUpdateListener(LoginAppUpdateFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void onNoUpdateAvailable() {
        fragment.finishUpdate();
    }

    @Override
    public void onUpdateAvailable(String downloadUrl) {
        // An update reported with a null or empty URL is treated like no update, because there is
        // nothing to open.
        if (TextUtils.isEmpty(downloadUrl)) {
            fragment.finishUpdate();
        } else {
            fragment.handleResponse(downloadUrl);
        }
    }
}
