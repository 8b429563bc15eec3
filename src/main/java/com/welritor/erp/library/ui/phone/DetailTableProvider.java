/*
 * Looks up data tables by code in the detail activity's dataSet and returns null for codes the set
 * does not contain.
 */
package com.welritor.erp.library.ui.phone;

import com.welritor.erp.library.ui.bill.DataTableProvider;
import com.welritor.rcp.RCPDataTable;

class DetailTableProvider implements DataTableProvider {
    final BillFormDetailActivity activity;

    DetailTableProvider(final BillFormDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public RCPDataTable getTable(String tableCode) {
        // activity.dataSet is read on each call, so later lookups see a data set that has been
        // replaced.
        return activity.dataSet.containTable(tableCode) ? activity.dataSet.getTable(tableCode) : null;
    }
}
