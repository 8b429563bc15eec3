/*
 * Plain holder for a detail row's title, subtitle and amount views, filled by
 * DetailViewHolderHelper.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.view.View;
import android.widget.TextView;

public class DetailViewHolder {

    public TextView title;
    public TextView subtitle;

    public View amountContainer;
    public TextView amountValue;

    public DetailViewHolder() {
    }
}
