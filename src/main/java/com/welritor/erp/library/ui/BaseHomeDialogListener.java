package com.welritor.erp.library.ui;

import android.content.DialogInterface;

class BaseHomeDialogListener
        implements DialogInterface.OnClickListener {
    final BaseHomeActivity activity;

    BaseHomeDialogListener(BaseHomeActivity paramBaseHomeActivity) {
        this.activity = paramBaseHomeActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // The clicked index is mapped to its drawer item identifier before it is saved, and the
        // dialog closes only after that.
        paramInt = activity.startIndexToIdentifier(paramInt);
        activity.saveStartDrawerItem(paramInt);
        paramDialogInterface.dismiss();
    }
}
