/*
 * Cached text views for one alert row, stored as the row view's tag.
 */
package com.welritor.erp.library.ui.extend.hy;

import android.widget.TextView;

public class ViewHolder {
    public TextView titleView;
    public TextView detailView;
}
