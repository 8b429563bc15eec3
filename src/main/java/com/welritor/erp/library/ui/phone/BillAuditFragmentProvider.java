package com.welritor.erp.library.ui.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welritor.erp.library.ui.bill.tab.FragmentProvider;
import com.welritor.erp.library.ui.message.MessageForAuditBillFragment;

final class BillAuditFragmentProvider implements FragmentProvider {

    private final BillFormDetailActivity activity;

    /* package */ BillAuditFragmentProvider(BillFormDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new fragment on each call. The message bundle is nested under
     * "ARGUMENT_KEY_MESSAGE"; its 审核 runs the bill menu's 审核 command.
     */
    @Override
    public Fragment getFragment() {
        MessageForAuditBillFragment auditFragment = new MessageForAuditBillFragment();
        Bundle data = new Bundle();
        data.putBundle("ARGUMENT_KEY_MESSAGE", this.activity.message.getValue());
        auditFragment.setArguments(data);
        auditFragment.setCallback(new MessageAuditCallback(activity));
        return auditFragment;
    }
}
