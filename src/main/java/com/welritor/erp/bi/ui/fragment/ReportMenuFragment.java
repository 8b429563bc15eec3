/*
 * Shows the report menu as an expandable list inside a pull-to-refresh layout, with centered text
 * when no reports come back. Setup follows the lifecycle: onCreate builds the adapter,
 * onCreateView builds the views, onViewCreated attaches the adapter and onActivityCreated starts
 * the first load. reload hands showReports a null table, then loadMenus turns the spinner on and
 * sends the bi.loadbimenus request, with its reply going to the ack listener. listView and adapter
 * are package-private, and each listener object is built with a reference to this fragment.
 */
package com.welritor.erp.bi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.android.network.request.RCPConnect;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.bi.R;
import com.welritor.erp.bi.model.ReportItem;
import com.welritor.erp.bi.ui.BIFilterActivity;
import com.welritor.erp.bi.ui.menu.ReportGroupAdapter;
import com.welritor.erp.library.auth2.DbAuthTokenHandler;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.helper.RefreshLayoutHelper;

import java.util.List;

public class ReportMenuFragment extends Fragment {

    ExpandableListView listView;
    /**
     * Built in onCreate, before any view exists, so it can be attached in onViewCreated and filled
     * by showReports.
     */
    ReportGroupAdapter adapter;

    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;

    /**
     * Turns a reply table into report items with ReportGroupAdapter.parseReportItems and replaces
     * the adapter's data. The empty text shows only when the adapter then reports itself empty.
     * emptyView is set in onCreateView, so that must have run first.
     */
    void showReports(RCPDataTable rcpDataTable) {
        List<ReportItem> data = ReportGroupAdapter.parseReportItems(rcpDataTable);
        adapter.setData(data);
        boolean empty = adapter.isEmpty();
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens BIFilterActivity for one report, passing its name under "title" and the item itself
     * under "report".
     */
    void openReport(ReportItem reportItem) {
        Intent reportIntent = new Intent(getActivity(), BIFilterActivity.class);
        reportIntent.putExtra("title", reportItem.name);
        reportIntent.putExtra("report", reportItem);
        startActivity(reportIntent);
    }

    /**
     * Shows or hides the pull-to-refresh spinner; loadMenus turns it on before each request.
     */
    void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * Runs showReports with a null table before sending the request, so the adapter's data is set
     * from that null table while the reply is awaited.
     */
    final void reload() {
        showReports((RCPDataTable) null);
        loadMenus();
    }

    protected void loadMenus() {
        setRefreshing(true);
        // Calls the "CloudBI" service method "bi.loadbimenus" on the "facade_app" endpoint with
        // null as its argument, and attaches a token listener built on this fragment.
        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl("facade_app"), "CloudBI", "bi.loadbimenus", null).withToken(new ReportTokenListener(ReportMenuFragment.this));
        // The request is keyed by this class, the same key onDestroy hands to destroyInitiator.
        RCPConnect request = new RCPConnect.Builder(getClass())
                .withProtocol(protocol)
                .withParser(new FacadeParser())
                .withDelegate(new ReportAckListener(ReportMenuFragment.this))
                .build();
        // DbAuthTokenHandler is given the same "facade_app" key as the endpoint.
        ConnectManager.getInstance().request(getActivity(), request, new DbAuthTokenHandler(getActivity(), "facade_app"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load waits for onActivityCreated, so the views and adapter exist by the time
        // showReports touches them.
        this.reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ReportGroupAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentActivity context = getActivity();

        // The FrameLayout lets the empty text sit centered on top of the refresh layout.
        FrameLayout rootLayout = new FrameLayout(context);

        refreshLayout = new SwipeRefreshLayout(context);
        rootLayout.addView(refreshLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        listView = new ExpandableListView(context);
        listView.setDrawSelectorOnTop(true);
        listView.setSelector(R.drawable.list_selector);
        // The default expand arrows and all dividers are turned off.
        listView.setGroupIndicator(null);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setChildDivider(null);
        listView.setOnGroupClickListener(new ReportGroupClickListener(ReportMenuFragment.this));
        listView.setOnGroupExpandListener(new ReportGroupExpandListener(ReportMenuFragment.this));
        listView.setOnChildClickListener(new ReportChildClickListener(ReportMenuFragment.this));
        // The list is the refresh layout's single child, which is the view it watches for the pull
        // gesture.
        refreshLayout.addView(listView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        RefreshLayoutHelper.setRefreshColors(refreshLayout);
        refreshLayout.setOnRefreshListener(new ReportRefreshListener(ReportMenuFragment.this));

        emptyView = new TextView(context);
        // Gray text at size 20, which setTextSize reads as scaled pixels; hidden until showReports
        // finds no items.
        emptyView.setTextColor(0xff808080);
        emptyView.setTextSize(20);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("无可查看的报表");
        emptyView.setVisibility(View.GONE);
        rootLayout.addView(emptyView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER));

        return rootLayout;
    }

    @Override
    public void onDestroy() {
        // Hands destroyInitiator the same class key that loadMenus registered its request under.
        ConnectManager.getInstance().destroyInitiator(getClass());
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // attach data model
        listView.setAdapter(adapter);
    }
}
