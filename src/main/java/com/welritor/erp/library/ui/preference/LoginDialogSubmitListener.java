/*
 * Passes a click on the dialog's login button to ServerAccountLoginDialog.attemptLogin, which
 * checks the fields before sending.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;

class LoginDialogSubmitListener implements View.OnClickListener {
    final ServerAccountLoginDialog dialog;

    LoginDialogSubmitListener(ServerAccountLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.attemptLogin();
    }
}
