/*
 * Positive button of the ignore-update dialog. It opens the owner's stored URL through
 * UpdateHelper and only then dismisses the dialog.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

import com.welritor.erp.library.appinfo.UpdateHelper;

class UpdateConfirmClickListener implements DialogInterface.OnClickListener {
    final UpdateIgnoreDialogListener owner;

    UpdateConfirmClickListener(UpdateIgnoreDialogListener owner) {
        this.owner= owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateHelper.openUrl(owner.fragment.getActivity(), owner.url);
        dialog.dismiss();
    }
}
