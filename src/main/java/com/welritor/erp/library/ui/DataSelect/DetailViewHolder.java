/*
 * Caches the two text views of a detail item, the title and the value.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.widget.TextView;

public class DetailViewHolder {
    public TextView titleView;
    public TextView subtitleView;
}
