/*
 * Shows the nodes of one bill data source as a sectioned jump list in a list fragment. onCreate
 * reads the "billdatasourcecode" argument and builds a JumpListAdapter wrapped by a
 * SectionedListAdapter. onActivityCreated sets the row click listener and, when a provider has
 * been set, builds the sections from the provider's table starting at position 0.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.bill.adapter.JumpListAdapter;
import com.welritor.erp.library.ui.sectionlist.Section;
import com.welritor.erp.library.ui.sectionlist.SectionedListAdapter;
import com.welritor.rcp.RCPDataTable;

public class BillDescFragmentForTitle extends ListFragment {

    JumpListAdapter nodeAdapter;

    private SectionedListAdapter sectionAdapter;
    private String billDataSourceCode;
    /**
     * Optional; while it is null when onActivityCreated runs, no sections are loaded.
     */
    private DataTableProvider dataProvider;

    /**
     * The source of the table shown for the "billdatasourcecode" argument.
     */
    public BillDescFragmentForTitle setDataProvider(DataTableProvider dataProvider) {
        this.dataProvider = dataProvider;
        return this;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // The arguments must exist; a missing code becomes an empty string.
        billDataSourceCode = arguments.getString("billdatasourcecode", "");
    }

    /**
     * The node adapter loads the table's nodes for the given position and returns the sections,
     * which are then handed to the section adapter.
     */
    private void loadSections(RCPDataTable table, int position) {
        Section[] sections = nodeAdapter.loadNodes(table, position);
        sectionAdapter.setSections(sections);
    }

    private void setupAdapters() {
        nodeAdapter = new JumpListAdapter(getActivity());
        // The section adapter wraps the node adapter and uses list_item_section with text1 as the
        // view for section titles.
        sectionAdapter = new SectionedListAdapter(getActivity(), LayoutIds.list_item_section, android.R.id.text1, nodeAdapter);
        // Set in onCreate before any view exists; ListFragment holds the adapter and attaches it
        // once its list view is created.
        setListAdapter(sectionAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setOnItemClickListener(new BillTitleItemClickListener(this));
        if (dataProvider != null) {
            // Loads from position 0 of the provider's table for this fragment's code.
            loadSections(dataProvider.getTable(billDataSourceCode), 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        setupAdapters();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_bill_desc_title, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
