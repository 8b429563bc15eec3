/*
 * List fragment that shows one row of a table through a BillListTabAdapter. setData must run
 * before the activity is created, because onActivityCreated hands the stored table and row to the
 * adapter that onCreate made. The layout gets a white background and an empty-text view.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.bill.BillListTabAdapter;
import com.welritor.rcp.RCPDataTable;

public class BillFormDetailHead extends ListFragment {

    private RCPDataTable table;
    private BillListTabAdapter adapter;
    private int rowIndex;

    /**
     * The row of the table whose captions and values the list shows.
     */
    public BillFormDetailHead setData(RCPDataTable table, int rowIndex) {
        this.table = table;
        this.rowIndex = rowIndex;
        // Returns this so the call can be chained after construction.
        return this;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreate, so the adapter already exists and is attached as the list adapter.
        this.adapter.setData(table, rowIndex);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adapter = new BillListTabAdapter(getActivity());
        setListAdapter(this.adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.layout_billdetail_head, container, false);
        view.setBackgroundColor(0xffffffff);
        // With attachToRoot set to true, the empty-text layout is added inside the
        // android.R.id.empty view, which ListFragment shows while the adapter has no items.
        LayoutInflater.from(getActivity()).inflate(LayoutIds.empty_text, (ViewGroup) view.findViewById(android.R.id.empty), true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
