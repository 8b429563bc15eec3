/*
 * Content observer that forwards every change notification to the fragment's sendProgress. The
 * notifications are delivered on the Handler passed to the constructor.
 */
package com.welritor.erp.library.ui.verify;

import android.database.ContentObserver;
import android.os.Handler;

class DownloadProgressObserver extends ContentObserver {
    final LoginAppVersionFragment fragment;

    public DownloadProgressObserver(LoginAppVersionFragment fragment, Handler handler) {
        super(handler);
        this.fragment= fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        fragment.sendProgress();
    }
}
