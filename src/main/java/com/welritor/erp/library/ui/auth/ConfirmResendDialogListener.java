/*
 * Confirm button of the forgot-password dialog: it sets NeedSendSMS to "1" in the password view's
 * own params bundle, not a copy, then shows page 4 with that bundle.
 */
package com.welritor.erp.library.ui.auth;

import android.content.DialogInterface;
import android.os.Bundle;

class ConfirmResendDialogListener implements DialogInterface.OnClickListener {
    final ForgotPasswordClickListener owner;

    ConfirmResendDialogListener(final ForgotPasswordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = owner.owner.params;
        bundle.putString("NeedSendSMS", "1");
        owner.owner.activity.showPage(4, true, bundle, false);
    }
}
