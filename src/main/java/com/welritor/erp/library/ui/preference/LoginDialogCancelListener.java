/*
 * Closes ServerAccountLoginDialog on its cancel button and, if a callback is set, reports false
 * through onSwitchChanged.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;

class LoginDialogCancelListener implements View.OnClickListener {
    final ServerAccountLoginDialog dialog;

    LoginDialogCancelListener(ServerAccountLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onSwitchChanged(false);
        }
    }
}
