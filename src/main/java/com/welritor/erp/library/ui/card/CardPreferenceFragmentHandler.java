/*
 * Handler for the fragment that rebinds its preferences when it receives a message whose what is
 * 1; any other message is ignored.
 */
package com.welritor.erp.library.ui.card;

import android.os.Handler;
import android.os.Message;

class CardPreferenceFragmentHandler extends Handler {
    final CardPreferenceFragment fragment;

    CardPreferenceFragmentHandler(CardPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        // 1 is the only code acted on here.
        switch (message.what) {
            case 1:
                this.fragment.bindPreferences();
                return;
            default:
        }
    }
}
