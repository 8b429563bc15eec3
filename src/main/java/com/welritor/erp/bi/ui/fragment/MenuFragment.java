/*
 * Shows the report menu fetched from the server and opens a chosen report in BIFilterActivity.
 * requestMenus sends the bi.loadbimenus request, and showMenus hands the returned table to the
 * adapter, whose content the CollectionView displays. The scroll position saved in
 * onSaveInstanceState is read back in onCreateView and applied once, on the first non-null table.
 * onDestroy cancels pending requests tagged with this fragment.
 */
package com.welritor.erp.bi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.rcp.RCPDataTable;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.bi.R;
import com.welritor.erp.bi.model.ReportItem;
import com.welritor.erp.bi.ui.BIFilterActivity;
import com.welritor.erp.bi.ui.menu.ReportMenuAdapter;
import com.welritor.erp.extend.widget.CollectionView;
import com.welritor.erp.library.auth2.DbAuthTokenHandler;
import com.welritor.erp.library.auth2.RequestUrls;

public class MenuFragment extends Fragment  {

    ReportMenuAdapter adapter;
    private CollectionView collectionView;
    private SwipeRefreshLayout refreshLayout;


    /**
     * First visible position to restore, or -1 when nothing is pending; savedTop is that row's
     * pixel offset.
     */
    private int savedPosition;
    private int savedTop;

    /**
     * Null clears the list, as reload does before fetching, and leaves a pending scroll position
     * in place for the real data. After restoring, savedPosition becomes -1 so later reloads do
     * not jump back.
     */
    void showMenus(RCPDataTable table) {
        collectionView.updateContent(adapter.setData(table), false);
        if (table != null && savedPosition >= 0) {
            collectionView.setSelectionFromTop(savedPosition, savedTop);
            savedPosition = -1;
        }
    }

    /**
     * Passes the title and the item itself; putExtra needs ReportItem to be Parcelable or
     * Serializable.
     */
    void openReport(ReportItem item) {
        Intent intent = new Intent(getActivity(), BIFilterActivity.class);
        intent.putExtra("title", item.name);
        intent.putExtra("report", item);
        startActivity(intent);
    }

    final void reload() {
        showMenus(null);
        requestMenus();
    }

   final void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    protected void requestMenus() {
        RCPProtocol protocol = new RCPProtocol(RequestUrls.getRequestUrl("facade_app"), "CloudBI", "bi.loadbimenus", null)
                .withToken(new MenuTokenListener(this));
        Message message = new Message.MessageBuilder<>()
                .withProtocol(protocol)
                .withParser(new FacadeParser<>())
                .build();
        // This fragment is the request tag, the same object given to FacadeClient.cancel in
        // onDestroy.
        FacadeClient.requestFacade(getActivity(), message, this, new MenuResultCallback(this), new DbAuthTokenHandler(getActivity(), "facade_app"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The spinner is set by hand since the first load has no pull gesture.
        refreshLayout.setRefreshing(true);
        reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the view exists so onViewCreated can attach it.
        adapter = new ReportMenuAdapter(getActivity());
        adapter.setListener(new MenuItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt("position", -1);
            savedTop = savedInstanceState.getInt("top", 0);
        } else {
            savedPosition = -1;
            savedTop = 0;
        }
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_bi_menu, container, false);
        collectionView = (CollectionView) root.findViewById(R.id.collection_view);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        refreshLayout.setOnRefreshListener(new MenuRefreshListener(this));
        return root;
    }

    @Override
    public void onDestroy() {
        FacadeClient.cancel(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved unless the fragment is added; on restore the defaults -1 and 0 then
        // apply.
        if (isAdded()) {
            View topChild = collectionView.getChildAt(0);
            // Top of the first child, negative when it is partly scrolled off, and 0 with no
            // children. Example: first visible 12 with top -40 is restored through
            // setSelectionFromTop(12, -40).
            int top = topChild != null ? topChild.getTop() : 0;
            outState.putInt("position", collectionView.getFirstVisiblePosition());
            outState.putInt("top", top);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        collectionView.setCollectionAdapter(adapter);
    }
}
