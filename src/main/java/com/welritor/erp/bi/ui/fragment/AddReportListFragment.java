/*
 * Shows, in a dialog, the chart reports listed by the server that the caller does not already
 * have, grouped in an expandable list. requestMenus asks the bi.loadbimenus facade service for the
 * table; parseReports turns its rows into ReportItem objects, and showItems drops those already
 * present before handing the rest to the adapter. The lifecycle sets things up in order: onCreate
 * reads the EXIST bundle and builds the adapter, onCreateView finds the list and refresh layout,
 * onViewCreated attaches the adapter, and onActivityCreated starts the first load, which needs all
 * of them.
 */
package com.welritor.erp.bi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.bi.R;
import com.welritor.erp.bi.model.ReportItem;
import com.welritor.erp.bi.ui.menu.ReportGroupAdapter;
import com.welritor.erp.library.auth2.DbAuthTokenHandler;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.helper.CellFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddReportListFragment extends DialogFragment {

    ExpandableListView listView;
    ReportGroupAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Maps report guid to chart type for reports already present; read from the EXIST argument in
     * onCreate.
     */
    private Bundle existingBundle;

    ReportSelectListener listener;

    /**
     * Empties the list first, since null data parses to no items, then fetches fresh data.
     */
    final void reload() {
        showItems(null);
        requestMenus();
    }

    /**
     * A row is hidden only when its guid is in existingBundle with the same chart type. Example:
     * with EXIST holding A mapped to 1, rows (A, 1) and (A, 2) leave only (A, 2). The iterator's
     * remove drops entries while the loop runs.
     */
    final void showItems(RCPDataTable data) {
        List<ReportItem> items = parseReports(data);
        Iterator<ReportItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            ReportItem item = iterator.next();
            if (existingBundle.containsKey(item.guid)) {
                String itemType = existingBundle.getString(item.guid);
                if (TextUtils.equals(itemType, item.chartType)) {
                    iterator.remove();
                }
            }
        }

        adapter.setData(items);
    }

    final void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Null data yields an empty list; rows whose CHARTTYPE is "-1" are skipped, and every other
     * row becomes a chart item carrying its name, scheme, type and X and Y column names.
     */
    public List<ReportItem> parseReports(RCPDataTable data) {
        List<ReportItem> items = new ArrayList<>();
        ReportItem item;
        String guid;
        String type;
        int rowsCount = data == null ? 0 : data.RowsCount();
        for (int i = 0; i < rowsCount; i++) {
            guid = CellFormatter.getCellText(data, i, "REPORTGUID");
            type = CellFormatter.getCellText(data, i, "CHARTTYPE");
            if (TextUtils.equals(type, "-1")) {
                continue;
            }

            item = new ReportItem(guid, "chart", CellFormatter.getCellText(data, i, "NAME"));
            item.setChart(CellFormatter.getCellText(data, i, "SCHEMENAME"), type, CellFormatter.getCellText(data, i, "XCOLUMNNAME"), CellFormatter.getCellText(data, i, "YCOLUMNNAME"));
            items.add(item);
        }
        return items;
    }

    /**
     * Sends the same bi.loadbimenus request as MenuFragment, with this fragment's own token
     * listener and result callback.
     */
    protected void requestMenus() {
        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl("facade_app"), "CloudBI", "bi.loadbimenus", null)
                .withToken(new AddReportListTokenListener(this));
        Message message = new Message.MessageBuilder<>()
                .withProtocol(protocol)
                .withParser(new FacadeParser<>())
                .build();
        FacadeClient.requestFacade(getActivity(), message, this, new AddReportListCallback(this), new DbAuthTokenHandler(getActivity(), "facade_app"));
    }

    public void setListener(ReportSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setTitle("可添加的报表");
        // The spinner is switched on by hand because the first load is not started by a pull
        // gesture.
        refreshLayout.setRefreshing(true);
        reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments must not be null and should hold an EXIST bundle; without it showItems
        // fails as soon as a row is checked.
        existingBundle = args.getBundle("EXIST");
        adapter = new ReportGroupAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_bi_add_report, container, false);
        listView = (ExpandableListView) root.findViewById(R.id.collection_view);
        listView.setDrawSelectorOnTop(true);
        listView.setSelector(R.drawable.list_selector);
        // The group indicator and all dividers are turned off.
        listView.setGroupIndicator(null);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setChildDivider(null);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        refreshLayout.setOnRefreshListener(new AddReportListRefreshListener(this));
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter built in onCreate is attached here, once the list view exists.
        listView.setAdapter(adapter);
        listView.setOnGroupExpandListener(new AddReportListGroupListener(this));
        listView.setOnChildClickListener(new AddReportListChildListener(this));
    }

}
