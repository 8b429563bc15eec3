/*
 * Dialog button handler that calls PreferenceForServerAccount.retry, whichever button was pressed.
 */
package com.welritor.erp.library.ui.preference;

import android.content.DialogInterface;

class ServerAccountRetryListener implements DialogInterface.OnClickListener {
    final PreferenceForServerAccount account;

    ServerAccountRetryListener(PreferenceForServerAccount account) {
        this.account = account;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.account.retry();
    }
}
