package com.welritor.erp.library.ui.widget;

import android.view.View;

/**
 * Switches a refresh button between its idle look (the action view shown) and its busy look (the
 * progress view shown in its place). The button takes no clicks while busy.
 */
public class RefreshViewHelper {
    private final View refreshLayout;
    private final View actionView;
    private final View refreshingView;

    private RefreshViewHelper(View refreshLayout, View actionView, View refreshingView) {
        this.refreshLayout = refreshLayout;
        this.actionView = actionView;
        this.refreshingView = refreshingView;
    }

    /**
     * Starts in the idle look.
     */
    public static RefreshViewHelper create(View refreshLayout, View actionView, View refreshingView) {
        RefreshViewHelper helper = new RefreshViewHelper(refreshLayout, actionView, refreshingView);
        helper.stopRefreshing();
        return helper;
    }

    public void startRefreshing() {
        refreshLayout.setEnabled(false);
        actionView.setVisibility(View.INVISIBLE);
        refreshingView.setVisibility(View.VISIBLE);
    }

    public void stopRefreshing() {
        refreshLayout.setEnabled(true);
        actionView.setVisibility(View.VISIBLE);
        refreshingView.setVisibility(View.GONE);
    }
}
