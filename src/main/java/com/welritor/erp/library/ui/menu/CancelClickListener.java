/*
 * Negative-button handler for the confirm dialog. A click closes the dialog that was clicked and
 * sends nothing on.
 */
package com.welritor.erp.library.ui.menu;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final CommandConfirmDialog dialog;

    CancelClickListener(CommandConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
