/*
 * Builds the node-list tab page for a bill. On each request it turns the data table into
 * BillNodeItem entries and hands them to a new BillNodeFragment through its arguments bundle.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welritor.erp.library.ui.bill.BillNodeFragment;
import com.welritor.erp.library.ui.bill.BillNodeItem;
import com.welritor.erp.library.ui.bill.BillNodeUtils;
import com.welritor.erp.library.ui.bill.tab.FragmentProvider;
import com.welritor.rcp.RCPDataTable;

import java.util.ArrayList;

class BillNodeFragmentFactory implements FragmentProvider {
    final BillFormDetailActivity activity;
    final RCPDataTable table;

    BillNodeFragmentFactory(final BillFormDetailActivity activity, final RCPDataTable table){
        this.activity = activity;
        this.table = table;
    }

    @Override
    public Fragment getFragment() {
        // Nodes are rebuilt from the table on every call, so the page shows the table's rows as
        // they are when the pager creates it.
        ArrayList<BillNodeItem> items = BillNodeUtils.buildNodes(table);
        Bundle bundle = new Bundle();
        // Because the list travels in the arguments as parcelables, the fragment can read it again
        // after the system recreates it.
        bundle.putParcelableArrayList("items", items);
        BillNodeFragment fragment = new BillNodeFragment();
        fragment.setArguments(bundle);

        return fragment;
    }
}
