/*
 * Builds a row's ViewHolder once and caches it in the view's tag, so later binds skip
 * findViewById.
 */
package com.welritor.erp.library.ui.extend.hy;

import android.view.View;
import android.widget.TextView;

public class ViewHolderHelper {
    public static ViewHolder getViewHolder(View view, int type) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.titleView = (TextView) view.findViewById(android.R.id.text1);
            // Only type 1 price rows have the detail text view.
            if (type == 1) {
                holder.detailView = (TextView) view.findViewById(android.R.id.text2);
            }
            view.setTag(holder);
        }
        return holder;
    }
}
