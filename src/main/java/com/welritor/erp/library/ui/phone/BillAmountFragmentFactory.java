/*
 * Builds the amount-detail tab page for a bill. Each getFragment call creates a new
 * BillDetailContentWithAmountFragment bound to the given data table, titled from the activity's
 * form parameters.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welritor.erp.library.ui.bill.BillDetailContentWithAmountFragment;
import com.welritor.erp.library.ui.bill.tab.FragmentProvider;
import com.welritor.rcp.RCPDataTable;

class BillAmountFragmentFactory implements FragmentProvider {
    final BillFormDetailActivity activity;
    final RCPDataTable table;


    BillAmountFragmentFactory(final BillFormDetailActivity activity, final RCPDataTable table){
        this.activity = activity;
        this.table = table;
    }

    @Override
    public Fragment getFragment() {
        Bundle bundle = new Bundle();
        // The title is read from activity.formParams when the page is requested, not at
        // construction, so a change made before the pager asks for the page is picked up.
        bundle.putString("title", activity.formParams.title);
        BillDetailContentWithAmountFragment fragment = new BillDetailContentWithAmountFragment().setDataTable(table);
        fragment.setArguments(bundle);
        return fragment;
    }
}
