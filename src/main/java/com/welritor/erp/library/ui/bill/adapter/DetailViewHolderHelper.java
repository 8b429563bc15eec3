/*
 * Gets the DetailViewHolder stored in a row view's tag, building and storing it on first use so
 * each view is searched only once.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.view.View;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;

public class DetailViewHolderHelper {
    public static DetailViewHolder getHolder(View view) {
        // The tag must be null or a DetailViewHolder; any other tag object makes this cast fail.
        DetailViewHolder holder = (DetailViewHolder) view.getTag();
        if (holder == null) {
            holder = new DetailViewHolder();
            holder.title = (TextView) view.findViewById(ViewIds.block_title);
            holder.subtitle = (TextView) view.findViewById(ViewIds.block_subtitle);
            holder.amountContainer = view.findViewById(ViewIds.block_amount_contaienr);
            holder.amountValue = (TextView) view.findViewById(ViewIds.block_amount_value);
            view.setTag(holder);
        }
        return holder;
    }
}
