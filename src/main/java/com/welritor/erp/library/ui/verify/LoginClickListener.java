/*
 * Login button handler that reads the typed user name and password from the fragment's edit fields
 * and attempts login.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final LoginAuthFragment fragment;

    LoginClickListener(LoginAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.notifyNext(false);
        String username = fragment.usernameEdit.getText().toString();
        String password = fragment.passwordEdit.getText().toString();
        // Only input accepted by validateInput reaches cancelLogin.
        if (fragment.validateInput(username, password)) {
            fragment.cancelLogin(username, password, false);
        }
    }
}
