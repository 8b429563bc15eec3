/*
 * Cancel listener that dismisses the authorisation request dialog when it is cancelled, for
 * example by the back key.
 */
package com.welritor.erp.library.ui.preference;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final AuthorizeRequestDialog dialog;

    DialogCancelListener(AuthorizeRequestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}
