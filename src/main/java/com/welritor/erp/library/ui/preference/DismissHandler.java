/*
 * Handler that dismisses the given PreferenceSingChoiceListDialogFragment on any message, whatever
 * its what code, on the handler's thread.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
    final PreferenceSingChoiceListDialogFragment fragment;

    DismissHandler(PreferenceSingChoiceListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        this.fragment.dismiss();
    }
}
