package com.welritor.erp.library.ui.phone;

import android.text.TextUtils;
import android.util.SparseArray;

import com.welritor.erp.library.ui.bill.BillCommand;
import com.welritor.erp.library.ui.message.AuditCallback;

/**
 * The message tab's 审核: starts the detail menu's 审核 command, so the audit runs as from the bill
 * menu. The guids are the message's template and bill, which the activity's form already holds.
 */
class MessageAuditCallback implements AuditCallback {
    final BillFormDetailActivity activity;

    MessageAuditCallback(BillFormDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAudit(String billsubmitguid, String billinstanceguid) {
        SparseArray<BillCommand> commands = activity.menuHelper.getCommands();
        for (int i = 0; i < commands.size(); i++) {
            if (TextUtils.equals("审核()", commands.valueAt(i).commandKey)) {
                activity.menuHelper.startCommand(commands.keyAt(i), new DetailDispatchHandler(activity));
            }
        }
    }
}
