/*
 * Dialog button handler that dismisses the dialog and then opens settings through SettingsHelper,
 * using the LoginAppVersionFragment's activity.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

import com.welritor.erp.library.utils.SettingsHelper;

class OpenSettingsDialogListener implements DialogInterface.OnClickListener {
    final LoginAppVersionFragment fragment;

    OpenSettingsDialogListener(LoginAppVersionFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SettingsHelper.openSettings(fragment.getActivity());
    }
}
