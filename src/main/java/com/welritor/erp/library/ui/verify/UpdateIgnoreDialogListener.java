/*
 * Click handler that asks for confirmation before an update is skipped. It keeps the fragment and
 * the URL so both dialog buttons can reach them through this owner.
 */
package com.welritor.erp.library.ui.verify;

import android.app.AlertDialog;
import android.view.View;

class UpdateIgnoreDialogListener implements View.OnClickListener {
    final LoginAppUpdateFragment fragment;
    final String url;

    UpdateIgnoreDialogListener(LoginAppUpdateFragment fragment, String url) {
        this.fragment= fragment;
        this.url= url;
    }

    @Override
    public void onClick(View v) {
        // The message warns that new features may be missing. 更新 opens the URL, and 忽略更新 ends the
        // update step.
        AlertDialog dialog= new AlertDialog.Builder(fragment.getActivity()).setMessage("忽略更新,可能无法使用新增功能.").setPositiveButton("更新", new UpdateConfirmClickListener(this)).setNegativeButton("忽略更新", new IgnoreUpdateClickListener(this)).create();
        dialog.show();
    }
}
