/*
 * A clickable text span that, on tap, fills the owning AuthServerView's username and password
 * fields with fixed values "test" and "0000". It then calls that view's attemptLogin with true, so
 * one tap both enters the values and starts a login.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

import com.welritor.android.ui.Components.URLSpanBotCommand;

class AuthServerTestSpan extends URLSpanBotCommand {
    final AuthServerView authServerView;
    final BaseLoginGuideActivity activity;

    AuthServerTestSpan(AuthServerView authServerView, String value, BaseLoginGuideActivity activity) {
        super(value);
        this.authServerView = authServerView;
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        authServerView.usernameEdit.setText("test");
        authServerView.passwordEdit.setText("0000");
        authServerView.attemptLogin(true);
    }
}
