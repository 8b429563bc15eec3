package com.welritor.erp.library.ui.phone;

import android.os.Bundle;

import com.welritor.erp.library.ui.bill.ArgumentsConsumer;

final class BillTemplateBundleCallback implements ArgumentsConsumer {

    private final BillTemplateActivity activity;

    /* package */ BillTemplateBundleCallback(BillTemplateActivity callback) {
        this.activity = callback;
    }

    /**
     * Hands the received arguments to openDetail on the owning activity.
     */
    @Override
    public void applyArguments(Bundle args) {
        this.activity.openDetail(args);
    }
}
