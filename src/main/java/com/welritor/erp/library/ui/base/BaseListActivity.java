/*
 * Builds the whole screen in code in onCreate. A vertical container holds an ActionBar at
 * wrap-content height and a divider-less ListView that fills the rest, and both are handed to
 * setContentView. Row taps pass through BaseListItemClickListener to onListItemClick and then to
 * the subclass's onRowClick. Menu taps go to BaseListMenuClickListener.
 */
package com.welritor.erp.library.ui.base;

import android.os.Bundle;
import android.widget.ListView;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout.LinearLayoutContainer;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.base.BaseActionBarActivity;

/**
 * An ActionBar over a list that fills the rest of the screen. A tap on a row goes to onRowClick
 * with its position; the back button goes to onBackPressed.
 */
public abstract class BaseListActivity extends BaseActionBarActivity {

    /**
     * Null until onCreate has run, so getListView returns null before that.
     */
    private ListView listView;

    protected abstract void onRowClick(int position);

    void onListItemClick(int position) {
        onRowClick(position);
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayoutContainer layoutContainer = new LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        layoutContainer.addView(actionBar, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        listView = new ListView(this);
        // Both the divider and its height are cleared, so rows sit flush against each other.
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(new BaseListItemClickListener(this));
        layoutContainer.addView(listView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        setContentView(layoutContainer, actionBar);
        actionBar.setActionBarMenuOnItemClick(new BaseListMenuClickListener(this));
    }
}
