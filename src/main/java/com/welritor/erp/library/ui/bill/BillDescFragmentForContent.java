/*
 * Shows the rows of one bill data source in a sectioned list with a header, plus a sliding panel
 * holding a node list and an amount spinner. onCreate reads the "billdatasourcecode" argument.
 * onCreateView inflates the layout, adds the header container and sets up the panel, spinner and
 * node list. onViewCreated sets the row click listener and builds the list adapters.
 * onActivityCreated collapses the panel, creates the node and spinner adapters, registers a data
 * observer, and loads the table if a provider was set before then.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.bill.adapter.DetailListAdapter;
import com.welritor.erp.library.ui.bill.adapter.JumpListAdapter;
import com.welritor.erp.library.ui.bill.amount.EntrySpinnerAdapter;
import com.welritor.erp.library.ui.sectionlist.Section;
import com.welritor.erp.library.ui.sectionlist.SectionedListAdapter;
import com.welritor.erp.library.ui.widget.ListViewForSildingLayout;
import com.welritor.erp.library.ui.widget.SlidingUpPanelLayout;
import com.welritor.rcp.RCPDataTable;

public class BillDescFragmentForContent extends ListFragment {

    SlidingUpPanelLayout slidingLayout;
    DetailListAdapter groupAdapter;
    private SectionedListAdapter sectionAdapter;
    private FrameLayout headerContainer;
    ListViewForSildingLayout nodeList;
    JumpListAdapter nodeAdapter;

    View amountContainer;
    private Spinner amountSpinner;
    EntrySpinnerAdapter amountAdapter;
    private String billDataSourceCode;

    /**
     * Optional; while it is null when onActivityCreated runs, no table is loaded.
     */
    private DataTableProvider dataProvider;

    /**
     * The source of the table shown for the "billdatasourcecode" argument.
     */
    public BillDescFragmentForContent setDataProvider(DataTableProvider dataProvider) {
        this.dataProvider = dataProvider;
        // Returns this so the call can be chained after construction.
        return this;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // The arguments must exist; a missing code becomes an empty string, which is passed to the
        // provider as is.
        billDataSourceCode = arguments.getString("billdatasourcecode", "");
    }

    private void setupSlidingLayout(View rootView) {
        slidingLayout = (SlidingUpPanelLayout) rootView.findViewById(ViewIds.sliding_layout);
        slidingLayout.setSlidingEnabled(true);
        slidingLayout.setPanelHeight(0);
        slidingLayout.setShadowDrawable(getResources().getDrawable(DrawableRes.above_shadow));

        // The node list container is set as the panel's drag view.
        View dragView = rootView.findViewById(ViewIds.content_node_list_container);
        slidingLayout.setDragView(dragView);

        slidingLayout.setPanelSlideListener(new BillDescContentListener(this));
    }

    /**
     * The header is rebuilt from the adapter after the new table is set, and old header views are
     * removed first so only one header remains.
     */
    private void loadTable(RCPDataTable table) {
        groupAdapter.setDataTable(table);
        if (headerContainer != null) {
            headerContainer.removeAllViews();
            View view = groupAdapter.createHeaderView(headerContainer);
            headerContainer.addView(view);
        }

        // Passes an empty section array, so no sections are set for this table.
        sectionAdapter.setSections(new Section[0]);
    }


    private void setupAdapters() {
        groupAdapter = new DetailListAdapter(getActivity());
        // The section adapter wraps the group adapter and uses list_item_section with text1 as the
        // view for section titles.
        sectionAdapter = new SectionedListAdapter(getActivity(), LayoutIds.list_item_section, android.R.id.text1, groupAdapter);
        setListAdapter(sectionAdapter);
    }

    private void setupAmountSpinner(View rootView) {
        amountContainer = rootView.findViewById(ViewIds.content_group_list_amount_container);
        amountSpinner = (Spinner) rootView.findViewById(ViewIds.content_group_list_amount);
        amountSpinner.setOnItemSelectedListener(new BillDescSpinnerListener(this));
    }

    private void setupNodeList(View rootView) {
        nodeList = (ListViewForSildingLayout) rootView.findViewById(ViewIds.content_node_list);
        nodeList.setOnItemClickListener(new BillDescItemClickListener(this));
        nodeList.setListViewForSildingListener(new BillDescLoadingListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        slidingLayout.collapsePanel();
        nodeAdapter = new JumpListAdapter(getActivity());
        nodeList.setAdapter(nodeAdapter);
        amountAdapter = new EntrySpinnerAdapter(getActivity());
        amountSpinner.setAdapter(amountAdapter);
        // sectionAdapter is created in onViewCreated, which runs before this, so it exists when
        // the observer is registered.
        sectionAdapter.registerDataSetObserver(new BillDescDataObserver(this));
        if (dataProvider != null) {
            loadTable(dataProvider.getTable(billDataSourceCode));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_bill_desc_content, container, false);

        final ListView listView = (ListView) rootView.findViewById(android.R.id.list);
        headerContainer = new FrameLayout(getActivity());
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        headerContainer.setBackgroundResource(ColorRes.bg_content_default);
        // The header is added before setupAdapters sets the list adapter, as ListView historically
        // requires for header views. false makes the header unselectable.
        listView.addHeaderView(headerContainer, null, false);
        setupSlidingLayout(rootView);
        setupAmountSpinner(rootView);
        setupNodeList(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getListView().setOnItemClickListener(new BillDescTreeItemClickListener(this));
        setupAdapters();
    }
}
