/*
 * A non-clickable, non-checkable list row whose view is a FrameLayout holding a single thin
 * coloured View as its line, laid out to sit in the middle of the row.
 */
package com.welritor.android.github.materialdrawer.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Thin line between groups of rows; it takes no clicks.
 */
public class DividerDrawerItem extends BaseDrawerItem<DividerDrawerItem> {

    /**
     * Both flags return false, so the divider neither reacts to a click nor can become the
     * drawer's selection.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // A 1 dp line centered in 17 dp of height.
        FrameLayout frame = new FrameLayout(context);
        // Full width, 17 high; the list-style layout params are set here because the frame is
        // returned as a list row.
        frame.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 17)));
        View line = new View(context);
        line.setBackgroundColor(0x1F000000);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 1));
        lp.topMargin = dp(context, 8);
        frame.addView(line, lp);
        return frame;
    }
}
