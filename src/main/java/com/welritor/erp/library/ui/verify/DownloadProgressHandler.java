/*
 * Turns download status messages into progress bar and text updates on LoginAppVersionFragment,
 * and reports a failed download with a toast.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Handler;
import android.os.Message;

import com.welritor.erp.library.config.MessageHelper;

class DownloadProgressHandler extends Handler {

    final LoginAppVersionFragment fragment;

    DownloadProgressHandler(LoginAppVersionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 0 is handled; obj must be a non-null Integer status, arg1 the downloaded
        // amount and arg2 the total, both passed to formatSize.
        switch (msg.what) {
            case 0:
                int status = (int) msg.obj;
                if (LoginAppVersionFragment.isDownloadingStatus(status)) {
                    fragment.setDownloading(true);
                    fragment.resetProgress();
                    // A negative total means the size is unknown, so the bar turns indeterminate
                    // with 0% and 0M/0M; otherwise, for example arg1 512 and arg2 1024, the bar
                    // gets max 1024 and progress 512.
                    if (msg.arg2 < 0) {
                        fragment.downloadProgressBar.setIndeterminate(true);
                        fragment.downloadStateView.setText("0%");
                        fragment.downloadSizeView.setText("0M/0M");
                    } else {
                        fragment.downloadProgressBar.setIndeterminate(false);
                        fragment.downloadProgressBar.setMax(msg.arg2);
                        fragment.downloadProgressBar.setProgress(msg.arg1);

                        fragment.downloadStateView.setText(LoginAppVersionFragment.formatPercent(msg.arg1, msg.arg2));
                        fragment.downloadSizeView.setText(LoginAppVersionFragment.formatSize(msg.arg1) + "/" + LoginAppVersionFragment.formatSize(msg.arg2));
                    }
                } else {
                    fragment.setDownloading(false);
                    // Any non-downloading status clears the downloading flag, but only status 16
                    // shows the failure toast.
                    if (status == 16) {
                        MessageHelper.showShortToast(fragment.getActivity(), "下载失败");
                    }
                }
                break;
        }
    }
}
