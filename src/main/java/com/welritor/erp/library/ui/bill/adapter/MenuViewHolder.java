/*
 * Plain holder for a menu row's single text view.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.widget.TextView;

public class MenuViewHolder {
    public TextView text;
}
