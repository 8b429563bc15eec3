/*
 * Caches the title and subtitle text views of a two-line row; TwoLineHolderHelper fills both.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.widget.TextView;

public class TwoLineHolder {
    public TextView titleView;
    public TextView subtitleView;
}
