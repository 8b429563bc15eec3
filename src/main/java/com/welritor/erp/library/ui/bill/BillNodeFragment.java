/*
 * Shows a list of bill nodes passed in under the "items" parcelable list argument. The adapter is
 * created in onCreate and attached to the RecyclerView, with a linear layout and item dividers, in
 * onViewCreated. It is filled in onActivityCreated, which runs after the view exists. Without
 * arguments or an "items" key, the list stays empty.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.erp.extend.widget.ListItemDecoration;
import com.welritor.erp.library.LayoutIds;

import java.util.ArrayList;

public class BillNodeFragment extends Fragment {

    private RecyclerView recyclerView;

    private BillNodeAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("items")) {
            ArrayList<BillNodeItem> items = bundle.getParcelableArrayList("items");
            adapter.setItems(items);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new BillNodeAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_bill_node, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ListItemDecoration(getActivity()));

        recyclerView.setAdapter(adapter);
    }
}
