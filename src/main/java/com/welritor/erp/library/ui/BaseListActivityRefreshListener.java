/*
 * Adapts SwipeRefreshLayout's refresh callback to the BaseListActivity it was built with.
 */
package com.welritor.erp.library.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class BaseListActivityRefreshListener
        implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set once in the constructor; each refresh is forwarded to this activity.
     */
    final BaseListActivity activity;

    BaseListActivityRefreshListener(BaseListActivity paramBaseListActivity) {
        this.activity = paramBaseListActivity;
    }

    /**
     * Each swipe-to-refresh gesture calls setupContent on the owning activity.
     */
    public void onRefresh() {
        activity.setupContent();
    }
}
