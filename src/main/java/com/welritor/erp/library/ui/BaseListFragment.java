/*
 * Fragment base that builds a vertical container holding a swipe-to-refresh layout wrapping a
 * full-size ListView, all in code. The views are created in onCreateView and the refresh listener
 * is attached in onViewCreated, so the two steps must run in that order. Subclasses implement
 * refreshData and use getContentListView and setRefreshing.
 */
package com.welritor.erp.library.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.helper.RefreshLayoutHelper;
import com.welritor.erp.library.ui.base.BaseFragment;

public abstract class BaseListFragment extends BaseFragment {

    private ListView listView;
    private SwipeRefreshLayout refreshLayout;

    protected abstract void refreshData();

    /**
     * Only valid after onCreateView; before that the refresh layout field is null.
     */
    protected void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * Returns the list from the latest onCreateView, or null before the first one.
     */
    protected ListView getContentListView() {
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentActivity context = getActivity();

        LinearLayout layoutContainer = new LinearLayout(context);
        layoutContainer.setOrientation(LinearLayout.VERTICAL);

        refreshLayout = new SwipeRefreshLayout(context);
        RefreshLayoutHelper.setRefreshColors(refreshLayout);
        // Shares colors and spinner placement with BaseListActivity through the helper.
        RefreshLayoutHelper.setProgressOffset(context, refreshLayout);
        layoutContainer.addView(refreshLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        listView = new ListView(context);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(DrawableRes.list_selector);
        refreshLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        return layoutContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached here rather than in onCreateView; it relies on refreshLayout having just been
        // set by that call.
        refreshLayout.setOnRefreshListener(new BaseListFragmentRefreshListener(this));
    }
}
