/*
 * Forwards swipe-to-refresh gestures from the base activity's refresh layout to that activity's
 * onRefreshRequested hook.
 */
package com.welritor.erp.library.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class BaseActivityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseActivity activity;

    BaseActivityRefreshListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.onRefreshRequested();
    }
}
