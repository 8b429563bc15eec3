/*
 * Dialog button handler that closes its dialog and then starts the test-account login on the
 * owning LoginAuthFragment.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class ContinueClickListener implements DialogInterface.OnClickListener {

    final LoginAuthFragment fragment;

    ContinueClickListener(LoginAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        fragment.loginAsTest();
    }
}
