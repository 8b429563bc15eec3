/*
 * Activity base that builds its whole layout in code: a vertical container with the custom action
 * bar on top and a swipe-to-refresh layout filling the rest, which wraps a full-size ListView.
 * Subclasses fill the list through getListView and control the spinner through setRefreshing.
 */
package com.welritor.erp.library.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout.LinearLayoutContainer;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.base.BaseActionBarActivity;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.helper.RefreshLayoutHelper;

public abstract class BaseListActivity extends BaseActionBarActivity {

    private ListView listView;
    private SwipeRefreshLayout refreshLayout;

    protected abstract void setupContent();

    /**
     * Subclasses end the pull-to-refresh indicator with false once setupContent's data is in.
     */
    protected void setRefreshing(boolean refreshing) {
        // Requires onCreate to have run, since the refresh layout is created there.
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * Null until onCreate has built the list.
     */
    protected ListView getListView() {
        return listView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayoutContainer layoutContainer = new LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        layoutContainer.addView(actionBar, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        // The action bar is passed along with the container so the base activity can manage it.
        setContentView(layoutContainer, actionBar);

        refreshLayout = new SwipeRefreshLayout(this);
        RefreshLayoutHelper.setRefreshColors(refreshLayout);
        // Colors and spinner position come from the shared helper, keeping them the same as in the
        // list fragment.
        RefreshLayoutHelper.setProgressOffset(this, refreshLayout);
        refreshLayout.setOnRefreshListener(new BaseListActivityRefreshListener(this));
        layoutContainer.addView(refreshLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        listView = new ListView(this);
        // Divider and scroll bar are removed, so any separation between rows comes from the row
        // views or the list selector.
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(DrawableRes.list_selector);
        refreshLayout.addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
    }
}
