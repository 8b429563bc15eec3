/*
 * Calls dismiss on the fragment for any message, whatever its what or payload, so sending any
 * message to this handler triggers it.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.os.Handler;
import android.os.Message;

class FragmentDismissHandler extends Handler {
    final DataSelectBaseFragment fragment;

    FragmentDismissHandler(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        this.fragment.dismiss();
    }
}
