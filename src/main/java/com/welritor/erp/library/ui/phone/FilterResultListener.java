/*
 * Receives the finished filter from the template screen's filter drawer. It closes the drawer,
 * then passes the filter's template type, template guid, bill data and filter values to
 * briefCardFragment so the list is filtered again.
 */
package com.welritor.erp.library.ui.phone;

import android.support.v4.view.GravityCompat;

import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.bill.BillData;
import com.welritor.erp.library.ui.bill.filter.BillFilterManager;
import com.welritor.erp.library.ui.bill.filter.OnFilterReadyListener;

import java.util.List;

class FilterResultListener implements OnFilterReadyListener {
    final BillTemplateActivity activity;

    FilterResultListener(BillTemplateActivity activity){
        this.activity = activity;
    }
    @Override
    public void onFilterReady(BillFilterManager filterManager) {
        //close filter panel
        activity.drawerLayout.closeDrawer(GravityCompat.START);

        // The drawer closes even when no filter is applied. A null manager or a missing
        // briefCardFragment leaves the list unchanged.
        if (filterManager != null && activity.briefCardFragment!=null) {

            // get filter result
            String type = filterManager.getTemplateType();
            String templateGuid = filterManager.getTemplateGuid();


            BillData billData = filterManager.getBillData();
            List<FilterValue> filterValues = filterManager.getFilterValues();
            // The argument order differs from the order the values are read in: type, filter
            // values, guid, then bill data.
            activity.briefCardFragment.applyFilterList(type, filterValues, templateGuid, billData);
        }
    }
}
