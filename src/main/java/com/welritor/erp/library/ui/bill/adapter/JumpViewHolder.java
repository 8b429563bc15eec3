/*
 * Plain holder for a jump list item's caption, value and jump indicator.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.view.View;
import android.widget.TextView;

public class JumpViewHolder {
    public TextView caption;
    public TextView value;
    public View jump;
}
