/*
 * Shows a list panel driven by a MenuAdapter. The adapter is configured with the bill template
 * config and a menu listener that points back to this fragment. On creation the fragment posts a
 * refresh message (what 101) to the adapter's handler and installs an item-click listener on its
 * list.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.bill.BillTemplateConfig;
import com.welritor.erp.library.ui.adapter.MenuAdapter;

public class BillRightExpandFragment extends ListFragment {
    BillRightPanelCallback listener;
    /**
     * Read in initAdapter during onCreate, so it must be assigned before the fragment is created.
     */
    BillTemplateConfig billConfig;

    MenuAdapter expandAdapter;

    private void initAdapter() {
        expandAdapter = new MenuAdapter(getActivity());
        expandAdapter.setMenuListener(new BillRightMenuListener(BillRightExpandFragment.this));
        expandAdapter.getMenuController().setBillForm(billConfig);
    }

    private void requestRefresh() {
        // Message.obtain takes a pooled Message aimed at the adapter's handler, so the refresh
        // runs through that handler's message queue, not inline.
        Message msg = Message.obtain(expandAdapter.getHandler(), 101, null);
        msg.sendToTarget();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreate has already built expandAdapter, so its handler exists by the time this message
        // is sent.
        requestRefresh();
        ListView listView = getListView();
        listView.setOnItemClickListener(new MenuItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.lib_fragment_bill_rightexpand, container, false);
        return view;
    }

}
