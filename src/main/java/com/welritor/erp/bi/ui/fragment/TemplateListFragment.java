/*
 * Lists the user's templates in a plain ListView under pull-to-refresh, with centered text when
 * there are none. items is the one list the adapter reads, so showTemplates refills it and then
 * calls notifyDataSetChanged. Loading starts in onActivityCreated, which turns the spinner on and
 * calls reload. reload empties the list and sends the bi.getmytemplates request, and
 * stopRefreshing turns the spinner off. A ModuleCode.ordinal notification also triggers reload
 * while the observer is registered, from onViewCreated until onDestroy.
 */
package com.welritor.erp.bi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welritor.android.core.NotificationCenter;
import com.welritor.android.core.NotificationCenter.NotificationCenterDelegate;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.android.network.request.RCPConnect;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.bi.R;
import com.welritor.erp.bi.codes.ModuleCode;
import com.welritor.erp.bi.model.TemplateMenuItem;
import com.welritor.erp.library.auth2.DbAuthTokenHandler;
import com.welritor.erp.library.auth2.RequestUrls;
import com.welritor.erp.library.helper.CellFormatter;

import java.util.ArrayList;
import java.util.List;

public class TemplateListFragment extends Fragment implements NotificationCenterDelegate {

    /**
     * Created in onCreate with a reference to this fragment, so it reads items directly.
     */
    TemplateListAdapter adapter;
    /**
     * Final and shared with the adapter. It is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing the same list.
     */
    final List<TemplateMenuItem> items = new ArrayList<>();

    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;

    /**
     * Rebuilds items from a reply table, one entry per row, reading the GUID, NAME, DESCRIPTION,
     * STATE and COLOR columns. A null table gives zero rows, which clears the list and shows the
     * empty text.
     */
    final void showTemplates(RCPDataTable rcpDataTable) {
        items.clear();

        int rowCount = rcpDataTable == null ? 0 : rcpDataTable.RowsCount();
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            TemplateMenuItem item = new TemplateMenuItem();
            item.guid = CellFormatter.getCellText(rcpDataTable, rowIndex, "GUID");
            item.title = CellFormatter.getCellText(rcpDataTable, rowIndex, "NAME");
            item.subTitle = CellFormatter.getCellText(rcpDataTable, rowIndex, "DESCRIPTION");
            item.state = CellFormatter.getCellText(rcpDataTable, rowIndex, "STATE");
            String colorStr = CellFormatter.getCellText(rcpDataTable, rowIndex, "COLOR");
            // A blank COLOR becomes 0, and any other text is parsed as a decimal int, so
            // "-16777216" gives -16777216.
            item.color = TextUtils.isEmpty(colorStr) ? 0 : Integer.parseInt(colorStr);
            items.add(item);
        }
        // The adapter is notified after the refill. Emptiness is judged from the adapter's count,
        // which is items.size().
        adapter.notifyDataSetChanged();
        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the shown list before sending the request, so old rows disappear while the reply is
     * awaited.
     */
    final void reload() {
        showTemplates(null);
        loadTemplates();
    }

    /**
     * Only turns the spinner off; loadTemplates itself neither starts nor stops it.
     */
    final void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    protected void loadTemplates() {
        // Calls the "CloudBI" service method "bi.getmytemplates" on the "facade_app" endpoint with
        // an empty argument string. The request is keyed by this class, the key that onDestroy
        // later passes to destroyInitiator.
        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl("facade_app"), "CloudBI", "bi.getmytemplates", "").withToken(new TemplateTokenListener(this));
        RCPConnect request = new RCPConnect.Builder(getClass())
                .withProtocol(protocol)
                .withParser(new FacadeParser())
                .withDelegate(new TemplateAckListener(this))
                .build();
        ConnectManager.getInstance().request(getActivity(), request, new DbAuthTokenHandler(getActivity(), "facade_app"));
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // Only the ModuleCode.ordinal notification id triggers a reload; other ids are ignored.
        if (id == ModuleCode.ordinal) {
            reload();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The spinner is turned on here because neither reload nor loadTemplates turns it on.
        refreshLayout.setRefreshing(true);
        this.reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new TemplateListAdapter(TemplateListFragment.this, getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentActivity context = getActivity();

        // The FrameLayout stacks the empty text centered over the refresh layout.
        FrameLayout rootLayout = new FrameLayout(context);

        refreshLayout = new SwipeRefreshLayout(context);
        rootLayout.addView(refreshLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        listView = new ListView(context);
        listView.setDrawSelectorOnTop(true);
        listView.setSelector(R.drawable.list_selector);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new TemplateItemClickListener(TemplateListFragment.this));
        // The ListView is the refresh layout's single child, the view it watches for the pull
        // gesture.
        refreshLayout.addView(listView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        refreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        refreshLayout.setOnRefreshListener(new TemplateRefreshListener(TemplateListFragment.this));

        emptyView = new TextView(context);
        // Gray text at size 20 in scaled pixels, hidden until showTemplates finds no items.
        emptyView.setTextColor(0xff808080);
        emptyView.setTextSize(20);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("未创建我的工作表");
        emptyView.setVisibility(View.GONE);
        rootLayout.addView(emptyView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER));

        return rootLayout;
    }

    @Override
    public void onDestroy() {
        ConnectManager.getInstance().destroyInitiator(getClass());

        // Removes the observer added in onViewCreated, so notifications stop reaching this
        // fragment once it is destroyed.
        NotificationCenter.getInstance().removeObserver(this, ModuleCode.ordinal);

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered once the view exists, since a notification leads to showTemplates, which
        // touches emptyView.
        NotificationCenter.getInstance().addObserver(this, ModuleCode.ordinal);

        // attach data model
        listView.setAdapter(adapter);
    }
}
