/*
 * Calls the template list fragment's reload when the user pulls the list to refresh.
 */
package com.welritor.erp.bi.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class TemplateRefreshListener implements OnRefreshListener {

    final TemplateListFragment fragment;

    TemplateRefreshListener(TemplateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reload();
    }
}
