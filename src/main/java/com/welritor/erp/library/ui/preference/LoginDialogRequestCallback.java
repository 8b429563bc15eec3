/*
 * Receives the outcome of the login started by ServerAccountLoginDialog.attemptLogin, and
 * re-enables the dialog's login button whatever the outcome.
 */
package com.welritor.erp.library.ui.preference;

import com.welritor.erp.library.account.LoginListener;
import com.welritor.erp.library.config.MessageHelper;

class LoginDialogRequestCallback implements LoginListener {
    final ServerAccountLoginDialog dialog;

    LoginDialogRequestCallback(ServerAccountLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String name) {
        // Success closes the dialog and reports true to the dialog's callback if one is set.
        ServerAccountLoginDialog.updateLoginProgress(dialog, false);
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onSwitchChanged(true);
        }
    }

    @Override
    public void onError(String title, String message) {
        // Errors and failures keep the dialog open for another try and only show the message.
        ServerAccountLoginDialog.updateLoginProgress(dialog, false);
        MessageHelper.showShortToast(dialog.getContext(), message);
    }

    @Override
    public void onFailure(String title, String message) {
        ServerAccountLoginDialog.updateLoginProgress(dialog, false);
        MessageHelper.showShortToast(dialog.getContext(), message);
    }
}
