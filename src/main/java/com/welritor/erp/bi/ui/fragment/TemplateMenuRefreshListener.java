/*
 * Routes a pull-to-refresh on the template menu to the fragment's reload, which clears the menu
 * and requests it again.
 */
package com.welritor.erp.bi.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class TemplateMenuRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final TemplateMenuFragment fragment;

    TemplateMenuRefreshListener(TemplateMenuFragment templateMenuFragment) {
        this.fragment = templateMenuFragment;
    }

    @Override
    public void onRefresh() {
        fragment.reload();
    }
}
