/*
 * Broadcast receiver for finished downloads of a LoginAppVersionFragment. It acts only on the
 * download whose id matches the fragment's downloadId.
 */
package com.welritor.erp.library.ui.verify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final LoginAppVersionFragment fragment;

    DownloadCompleteReceiver(LoginAppVersionFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the id extra yields -1, which matches only if downloadId is also -1.
        // On a match, progress is sent once more and the buttons show according to the result of
        // installIfDownloaded.
        if (intent.getLongExtra("extra_download_id", -1L) == fragment.downloadId) {
            fragment.sendProgress();
            fragment.setButtonsVisible(fragment.installIfDownloaded());
        }
    }
}
