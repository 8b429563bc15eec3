/*
 * Asks for confirmation before changing the company code from the phone number page, and
 * SwitchCompanyConfirmListener performs the reset. The dialog is built on, and shown through, the
 * fragment's activity.
 */
package com.welritor.erp.library.ui.auth;

import android.app.AlertDialog;
import android.view.View;

import com.welritor.erp.library.AppStrings;

class SwitchCompanyClickListener implements View.OnClickListener {
    final PhoneNumberView authFragment;
    final AuthBaseActivity activity;

    SwitchCompanyClickListener(PhoneNumberView authFragment, AuthBaseActivity activity) {
        this.authFragment = authFragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(authFragment.activity);
        builder.setTitle(authFragment.activity.getString(AppStrings.app_name));
        builder.setMessage("是否确认切换企业号?");
        builder.setPositiveButton("确定", new SwitchCompanyConfirmListener(this));
        builder.setNegativeButton("取消", null);
        authFragment.activity.showDialog(builder.create());
    }
}
