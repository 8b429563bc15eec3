/*
 * Shows a bill's detail rows as cards in a RecyclerView, with an amount spinner above them.
 * onCreate builds the spinner and card adapters and hooks a click listener and a data observer to
 * the card adapter. onCreateView finds the views and wires the spinner listener, and onViewCreated
 * attaches both adapters. onActivityCreated then hands the table from setDataTable to the card
 * adapter. Each change of the card data runs refresh through the observer, which rebuilds the
 * spinner entries and hides the amount row when there are none.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.bill.amount.EntryLoader;
import com.welritor.erp.library.ui.bill.amount.EntrySpinnerAdapter;
import com.welritor.erp.library.ui.bill.amount.SpinnerEntry;
import com.welritor.rcp.RCPDataTable;

import java.util.List;

public class BillDetailContentWithAmountFragment extends Fragment {

    /**
     * Read from the "title" argument; BillDetailItemClickListener passes it on when a card opens
     * the node screen.
     */
    String title;

    private RecyclerView recyclerView;

    private View amountContainer;
    private Spinner amountSpinner;

    /**
     * Package-visible so the spinner listener and observer can read the selected entry.
     */
    EntrySpinnerAdapter spinnerAdapter;
    BillCardAdapter adapter;

    private RCPDataTable dataTable;

    public BillDetailContentWithAmountFragment() {
    }

    /**
     * Has to be called before onActivityCreated, because that is when the table reaches the card
     * adapter. Returns this so it can be chained after the constructor.
     */
    public BillDetailContentWithAmountFragment setDataTable(RCPDataTable dataTable) {
        this.dataTable = dataTable;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter.setTable(dataTable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() has to be non-null, so the fragment must be given an arguments bundle; a
        // missing "title" leaves the title null.
        title = getArguments().getString("title");

        spinnerAdapter = new EntrySpinnerAdapter(getActivity());

        adapter = new BillCardAdapter(getActivity()).setClickListener(new BillDetailItemClickListener(this));
        // The observer runs refresh on each data change, so the spinner always follows the card
        // data.
        adapter.registerAdapterDataObserver(new BillDetailDataObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_bill_detail_content_with_amount, container, false);
        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        amountContainer = view.findViewById(ViewIds.amount_container);
        amountSpinner = (Spinner) view.findViewById(ViewIds.amount);
        amountSpinner.setOnItemSelectedListener(new BillDetailSpinnerListener(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setAdapter(adapter);

        amountSpinner.setAdapter(spinnerAdapter);
    }

    /**
     * Builds spinner entries from the card adapter's data with a null second argument. It does
     * nothing until onCreate has created spinnerAdapter.
     */
    final void refresh() {
        if (spinnerAdapter != null) {
            List<SpinnerEntry> entries = EntryLoader.load(adapter.getData(), null);
            spinnerAdapter.setItems(entries);
            spinnerAdapter.notifyDataSetChanged();
            //Amount Container
            amountContainer.setVisibility(spinnerAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
