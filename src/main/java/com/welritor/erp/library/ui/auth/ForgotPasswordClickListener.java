/*
 * Opens the forgot-password dialog from the password view's link; confirming hands off to
 * ConfirmResendDialogListener, which keeps this listener to reach the view and its params.
 */
package com.welritor.erp.library.ui.auth;

import android.app.AlertDialog;
import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
    final PasswordView owner;
    final AuthBaseActivity activity;

    ForgotPasswordClickListener(final PasswordView owner, final AuthBaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        // Tells the user that an SMS with a verification code will go to the registered number.
        builder.setMessage("我们将向注册的手机号码发送一条包含验证码的短信");
        builder.setTitle("忘记密码");
        builder.setPositiveButton("确定", new ConfirmResendDialogListener(this));
        // A null listener lets the cancel button simply dismiss the dialog.
        builder.setNegativeButton("取消", null);
        owner.activity.showDialog(builder.create());
    }
}
