/*
 * Dialog button handler that closes its dialog and then finishes the activity hosting the
 * LoginAuthFragment.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {

    final LoginAuthFragment fragment;

    FinishClickListener(LoginAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        fragment.getActivity().finish();
    }
}
