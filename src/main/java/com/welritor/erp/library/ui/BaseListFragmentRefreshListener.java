/*
 * Adapts SwipeRefreshLayout's refresh callback to the BaseListFragment it was built with.
 */
package com.welritor.erp.library.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class BaseListFragmentRefreshListener
        implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set once in the constructor; each refresh is forwarded to this fragment.
     */
    final BaseListFragment fragment;

    BaseListFragmentRefreshListener(BaseListFragment paramBaseListFragment) {
        this.fragment = paramBaseListFragment;
    }

    /**
     * Each swipe-to-refresh gesture calls refreshData on the owning fragment.
     */
    public void onRefresh() {
        fragment.refreshData();
    }
}
