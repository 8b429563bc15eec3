/*
 * Dialog button handler that closes its dialog and reopens account selection on the owning
 * LoginAuthFragment.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class RetryLoginClickListener implements DialogInterface.OnClickListener {

    final LoginAuthFragment fragment;

    RetryLoginClickListener(LoginAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        fragment.chooseAccount();
    }
}
