/*
 * Dismisses the fragment on any message it receives, whatever its what or content, on the
 * handler's looper thread.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
    final DataSelectBaseFragment fragment;

    DismissHandler(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.dismiss();
    }
}
