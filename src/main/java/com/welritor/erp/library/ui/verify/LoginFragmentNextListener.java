/*
 * Click handler that opens the fragment's database dialog, ignoring the clicked view.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class LoginFragmentNextListener implements View.OnClickListener {

    final LoginFragment fragment;

    LoginFragmentNextListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showDatabaseDialog();
    }
}
