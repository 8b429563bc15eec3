/*
 * Returns the holder stored in a detail item's tag. On first use it builds the holder from text1
 * and text2 and stores it, so later binds skip findViewById.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;
import android.widget.TextView;

class DetailViewHolderHelper {
    public static DetailViewHolder getDetailHolder(View view) {
        DetailViewHolder holder = (DetailViewHolder) view.getTag();
        if (holder == null) {
            holder = new DetailViewHolder();
            holder.titleView = (TextView) view.findViewById(android.R.id.text1);
            holder.subtitleView = (TextView) view.findViewById(android.R.id.text2);
            view.setTag(holder);
        }
        return holder;
    }
}
