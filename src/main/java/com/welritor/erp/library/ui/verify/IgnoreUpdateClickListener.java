/*
 * Negative button of the ignore-update dialog. It dismisses the dialog and ends the update step
 * through the LoginAppUpdateFragment held by the owning listener.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class IgnoreUpdateClickListener implements DialogInterface.OnClickListener {
    final UpdateIgnoreDialogListener owner;

    IgnoreUpdateClickListener(UpdateIgnoreDialogListener owner) {
        this.owner= owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.fragment.finishUpdate();
    }
}
