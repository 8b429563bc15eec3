/*
 * Dialog button handler that closes its dialog and reloads the saved account on the owning
 * LoginAuthFragment.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class ReloadClickListener implements DialogInterface.OnClickListener {

    final LoginAuthFragment fragment;

    ReloadClickListener(LoginAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        fragment.loadSavedAccount();
    }
}
