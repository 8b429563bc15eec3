/*
 * Caches a MenuItemHolder in a row view's tag. The android.R.id.text1 name and
 * android.R.id.checkbox views are looked up only when the row is first bound.
 */
package com.welritor.erp.library.ui.sectionlist;

import android.view.View;
import android.widget.TextView;

import com.welritor.erp.library.ui.widget.CheckableLinearLayout;

class MenuHolderHelper {
    public static MenuItemHolder getMenuHolder(View view) {
        MenuItemHolder holder = (MenuItemHolder) view.getTag();
        if (holder == null) {
            holder = new MenuItemHolder();
            view.setTag(holder);
            holder.name = (TextView) view.findViewById(android.R.id.text1);
            holder.checkBox = (CheckableLinearLayout) view.findViewById(android.R.id.checkbox);
        }
        return holder;
    }
}
