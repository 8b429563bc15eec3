/*
 * Shows the menu commands for one bill in a list fragment through a MenuAdapter whose controller
 * is given billItem. onCreate builds the adapter and its command listener. onCreateView inflates
 * the layout and binds the filter and refresh buttons. onActivityCreated posts a request message
 * to the adapter's handler and sets the row click listener.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.adapter.MenuAdapter;

/**
 * Expanded command list for one brief. The adapter owns the menu controller, which is fed from
 * billItem.
 */
public class BillBriefExpandFragment extends ListFragment {

    MenuAdapter adapter;

    BillMenuStateListener stateListener;

    /**
     * Must be assigned before onCreate runs for the controller to receive it.
     */
    BillFormInfo billItem;

    private View cardView;

    /**
     * sendMessage is a no-op while this is null.
     */
    private Handler handler;

    private void initAdapter() {
        adapter = new MenuAdapter(getActivity());
        adapter.setMenuListener(new BillMenuCommandListener(BillBriefExpandFragment.this));
        // billItem is handed to the menu controller once, in onCreate; assigning the field later
        // does not reach the controller.
        adapter.getMenuController().setBillForm(billItem);
    }

    /**
     * Message.obtain reuses a pooled message; sendToTarget queues it on the handler, so it is
     * handled later rather than during this call.
     */
    final void sendMessage(int what) {
        if (handler != null) {
            Message.obtain(handler, what).sendToTarget();
        }
    }

    private void requestData() {
        // Posts code 101 with a null payload to the adapter's own handler, so the adapter receives
        // it through its message queue.
        Message msg = Message.obtain(adapter.getHandler(), 101, null);
        msg.sendToTarget();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        requestData();

        // getListView needs the list view to exist, which holds by the time the activity is
        // created.
        getListView().setOnItemClickListener(new BriefItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutIds.fragment_bill_brief_expand, container, false);
        cardView = rootView.findViewById(ViewIds.bill_brief_card);

        rootView.findViewById(ViewIds.bill_brief_expand_filter).setOnClickListener(new ExpandPrimaryClickListener(this));
        rootView.findViewById(ViewIds.bill_brief_expand_refresh).setOnClickListener(new ExpandSecondaryClickListener(this));

        return rootView;
    }

}
