/*
 * Negative-button handler for the connecting dialog: it cancels the session connector, which mutes
 * that connector's later messages, then closes the dialog.
 */
package com.welritor.erp.library.account;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final SessionConnector connector;

    CancelClickListener( SessionConnector conn) {
        this.connector = conn;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        connector.cancel();
        dialog.dismiss();
    }
}
