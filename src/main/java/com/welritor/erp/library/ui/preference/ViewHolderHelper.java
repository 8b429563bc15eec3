/*
 * Returns the ListItemViewHolder stored in a row view's tag, creating and storing one on first
 * use.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;
import android.widget.TextView;

class ViewHolderHelper {
    public static ListItemViewHolder getHolder(View view) {
        ListItemViewHolder holder = (ListItemViewHolder) view.getTag();
        // A new row has no tag yet, so its text1 and text2 views are looked up once here and
        // cached for later reuse.
        if (holder == null) {
            holder = new ListItemViewHolder();
            holder.title = (TextView) view.findViewById(android.R.id.text1);
            holder.subtitle = (TextView) view.findViewById(android.R.id.text2);
            view.setTag(holder);
        }
        return holder;
    }
}
