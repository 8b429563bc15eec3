/*
 * Returns the HeaderViewHolder cached in a header view's tag. The holder is created, and the text
 * view looked up by the given id, only on that view's first bind.
 */
package com.welritor.erp.library.ui.sectionlist;

import android.view.View;
import android.widget.TextView;

class HeaderHolderHelper {
    public static HeaderViewHolder getHeaderHolder(View headerView, int textViewId) {
        HeaderViewHolder holder = (HeaderViewHolder) headerView.getTag();
        if (holder == null) {
            holder = new HeaderViewHolder();
            holder.text = (TextView) headerView.findViewById(textViewId);

            headerView.setTag(holder);
        }
        return holder;
    }
}
