/*
 * Click handler that starts the fragment's login attempt, ignoring the clicked view.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class LoginFragmentSubmitListener implements View.OnClickListener {

    final LoginFragment fragment;

    LoginFragmentSubmitListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.attemptLogin();
    }
}
