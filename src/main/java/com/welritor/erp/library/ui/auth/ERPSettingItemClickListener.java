/*
 * Dispatches list taps by comparing the tapped position with the row fields last set by
 * refreshRows. Hidden rows hold -1, so they never match a position. Refresh reruns the check,
 * submit sends the request, logout finishes with status 0, and commit opens the comment editor
 * with request code 0.
 */
package com.welritor.erp.library.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class ERPSettingItemClickListener implements AdapterView.OnItemClickListener {
    final ERPSettingActivity activity;

    ERPSettingItemClickListener(ERPSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i == activity.rowRefresh) {
            activity.checkDeviceAuth();
        } else if (i == activity.rowSubmit) {
            activity.submitDeviceAuth();
        } else if (i == activity.rowLogout) {
            activity.finishWithResult(0);
        } else if (i == activity.rowCommit) {
            Intent intent = new Intent(activity, AuthCommitInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("argument_key_text", activity.comment);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 0);
        }
    }
}
