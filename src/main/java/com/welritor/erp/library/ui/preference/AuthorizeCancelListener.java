/*
 * Closes AuthorizeRequestDialog when its cancel button is clicked, without sending anything or
 * calling the dialog's callback.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;

class AuthorizeCancelListener implements View.OnClickListener {
    final AuthorizeRequestDialog dialog;

    AuthorizeCancelListener(AuthorizeRequestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
