/*
 * Dialog button handler that opens PreferenceForServerAccount's login dialog with empty username
 * and password fields, whichever button was pressed.
 */
package com.welritor.erp.library.ui.preference;

import android.content.DialogInterface;

class ServerAccountClearListener implements DialogInterface.OnClickListener {
    final PreferenceForServerAccount account;

    ServerAccountClearListener(PreferenceForServerAccount account) {
        this.account = account;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.account.showLoginDialog("", "");
    }
}
