/*
 * Calls the menu fragment's reload when the user pulls down the swipe-refresh layout.
 */
package com.welritor.erp.bi.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class MenuRefreshListener implements OnRefreshListener {

    final MenuFragment fragment;

    MenuRefreshListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reload();
    }
}
