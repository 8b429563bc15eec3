/*
 * Handles the report button of the alert: it opens ErrorApplyActivity with the alert's message
 * under the "error" extra, then dismisses the dialog.
 */
package com.welritor.erp.library.config;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.welritor.erp.library.ui.ErrorApplyActivity;

final class ReportErrorClickListener implements DialogInterface.OnClickListener {

    final Context context;
    final String errorText;

    ReportErrorClickListener(Context context, String message) {
        this.context = context;
        this.errorText = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(context, ErrorApplyActivity.class);
        Bundle b = new Bundle();
        b.putString("error", errorText);
        intent.putExtras(b);
        // No FLAG_ACTIVITY_NEW_TASK is added, so the stored context is expected to be an Activity.
        context.startActivity(intent);
        // The dismiss comes after startActivity, so the alert closes only once the report screen
        // has been launched.
        dialog.dismiss();
    }

}
