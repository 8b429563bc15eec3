/*
 * Dialog button handler that just dismisses the dialog whose button was pressed, whichever button
 * it was.
 */
package com.welritor.erp.library.ui.preference;

import android.content.DialogInterface;

class ServerAccountDismissListener implements DialogInterface.OnClickListener {
    final PreferenceForServerAccount account;

    ServerAccountDismissListener(PreferenceForServerAccount account) {
        this.account = account;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
