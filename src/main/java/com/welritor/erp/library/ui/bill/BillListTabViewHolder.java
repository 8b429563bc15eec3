/*
 * Keeps the caption and value text views of one list item, filled by BillListTabBinder.
 */
package com.welritor.erp.library.ui.bill;

import android.widget.TextView;

public class BillListTabViewHolder {
    public TextView valueView;
    public TextView captionView;
}
