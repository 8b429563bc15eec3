/*
 * Caches a menu row's text view in the view tag; the row layout must use the platform text1 id.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.view.View;
import android.widget.TextView;

class MenuViewHolderHelper {
    public static MenuViewHolder getHolder(View view) {
        MenuViewHolder holder = (MenuViewHolder) view.getTag();
        if (holder == null) {
            holder = new MenuViewHolder();
            holder.text = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(holder);
        }
        return holder;
    }
}
