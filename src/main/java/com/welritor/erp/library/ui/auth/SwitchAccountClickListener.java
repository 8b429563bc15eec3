/*
 * Asks for confirmation before switching the account on the ERP auth screen. Confirming goes to
 * SwitchAccountConfirmListener, and cancelling just dismisses the dialog. The dialog is shown
 * through the activity's showDialog.
 */
package com.welritor.erp.library.ui.auth;

import android.app.AlertDialog;
import android.view.View;

import com.welritor.erp.library.AppStrings;

class SwitchAccountClickListener implements View.OnClickListener {
    final ERPAuthActivity activity;

    SwitchAccountClickListener(ERPAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(AppStrings.app_name));
        builder.setMessage("是否确认切换医药365账户?");
        builder.setPositiveButton("确定", new SwitchAccountConfirmListener(this));
        builder.setNegativeButton("取消", null);
        activity.showDialog(builder.create());
    }
}
