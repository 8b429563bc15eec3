package com.welritor.erp.library.ui;

import android.content.DialogInterface;

class BaseHomeDialogListener
        implements DialogInterface.OnClickListener {
    final BaseHomeActivity activity;

    BaseHomeDialogListener(BaseHomeActivity paramBaseHomeActivity) {
        this.activity = paramBaseHomeActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // The clicked index goes through BaseHomeActivity.access$2900 before onDialogItemChosen
        // sees it, and the dialog closes only after that handler returns.
        paramInt = BaseHomeActivity.access$2900(activity, paramInt);
        activity.onDialogItemChosen(paramInt);
        paramDialogInterface.dismiss();
    }
}
