/*
 * Shows or hides a single progress dialog on the fragment while the header card processes data.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.app.ProgressDialog;

class EditNodeProgressListener implements CardEditNodePreference.CardEditNodeListener {
    final EditFragment fragment;

    EditNodeProgressListener(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataUpdateProgress(boolean isStop) {
        // Stopping only dismisses an existing dialog; it never creates one.
        if (isStop) {
            if (fragment.mNodeProgressDialog != null) {
                fragment.mNodeProgressDialog.dismiss();
            }
        } else {
            // The dialog is created once, cannot be cancelled, and is shown again only when it is
            // not already on screen, so repeated start calls do not stack dialogs.
            if (fragment.mNodeProgressDialog == null || !fragment.mNodeProgressDialog.isShowing()) {
                if (fragment.mNodeProgressDialog == null) {
                    fragment.mNodeProgressDialog = new ProgressDialog(fragment.getActivity());
                    fragment.mNodeProgressDialog.setMessage("正在处理数据...");
                    fragment.mNodeProgressDialog.setIndeterminate(true);
                    fragment.mNodeProgressDialog.setCancelable(false);

                }
                fragment.mNodeProgressDialog.show();
            }
        }
    }
}
