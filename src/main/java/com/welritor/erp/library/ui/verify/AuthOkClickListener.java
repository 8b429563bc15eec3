/*
 * Sends taps on the server-account OK button to AuthServerView.attemptLogin with the test flag
 * cleared, so the login runs as a regular account.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class AuthOkClickListener implements View.OnClickListener {
    final AuthServerView view;
    final BaseLoginGuideActivity activity;

    AuthOkClickListener(AuthServerView view, BaseLoginGuideActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        view.attemptLogin(false);
    }
}
