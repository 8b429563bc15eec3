/*
 * Switch listener for PreferenceForServerAccount that starts its progress state only when the
 * switch reports true; a false value does nothing.
 */
package com.welritor.erp.library.ui.preference;

import com.welritor.erp.library.ui.widget.OnSwitchListener;

class ServerAccountDialogListener implements OnSwitchListener {
    final PreferenceForServerAccount account;

    ServerAccountDialogListener(PreferenceForServerAccount account) {
        this.account = account;
    }

    @Override
    public void onSwitchChanged(boolean value) {
        if (value) {
            PreferenceForServerAccount.setProgress(this.account, true);
        }
    }
}
