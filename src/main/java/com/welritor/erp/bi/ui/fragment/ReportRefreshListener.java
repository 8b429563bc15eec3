/*
 * Calls the report menu fragment's reload when the user pulls the list to refresh.
 */
package com.welritor.erp.bi.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class ReportRefreshListener implements OnRefreshListener {

    final ReportMenuFragment fragment;

    ReportRefreshListener(ReportMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reload();
    }
}
