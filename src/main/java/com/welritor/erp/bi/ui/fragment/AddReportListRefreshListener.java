/*
 * Routes a pull-to-refresh gesture on the add-report list to the fragment's reload method.
 */
package com.welritor.erp.bi.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class AddReportListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AddReportListFragment fragment;

    AddReportListRefreshListener(AddReportListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reload();
    }
}
