/*
 * Fills the template activity's action bar spinner once filter items arrive. Both outcomes create
 * the shared spinner adapter on first use, reattach it and call updateNavigation. Success installs
 * the items and a selection listener. Failure shows a toast, passes null items and removes the
 * listener.
 */
package com.welritor.erp.library.ui.phone;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.ui.bill.BillFilterItem;
import com.welritor.erp.library.ui.bill.BillLoadCallback;
import com.welritor.erp.library.ui.bill.BillNavSpinnerAdapter;

import java.util.List;

final class BillTemplateLoadCallback implements BillLoadCallback {

    /* package */ final BillTemplateActivity activity;

    /* package */ BillTemplateLoadCallback(BillTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String error) {
        MessageHelper.showShortToast(activity, error);
        // The adapter is created only once and then reused by later calls to either method.
        if (activity.spinnerAdapter == null) {
            activity.spinnerAdapter = new BillNavSpinnerAdapter(activity);
        }
        activity.spinnerAdapter.setItems(null);
        activity.actionBarSpinner.setAdapter(activity.spinnerAdapter);
        activity.actionBarSpinner.setOnItemSelectedListener(null);
        activity.updateNavigation();
    }

    @Override
    public void onLoaded(List<BillFilterItem> filterItems) {
        if (activity.spinnerAdapter == null) {
            activity.spinnerAdapter = new BillNavSpinnerAdapter(activity);
        }
        activity.spinnerAdapter.setItems(filterItems);
        activity.actionBarSpinner.setAdapter(activity.spinnerAdapter);
        // The listener is given this callback rather than the activity, and reaches the activity
        // through its package field.
        activity.actionBarSpinner.setOnItemSelectedListener(new BillTemplateFilterSelectListener(this));
        activity.updateNavigation();
    }
}
