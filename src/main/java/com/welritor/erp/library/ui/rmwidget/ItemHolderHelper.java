/*
 * Returns the row holder kept on a row view's tag, building it on first use so later binds reuse
 * the looked-up views.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;

class ItemHolderHelper {
    public static ItemHolder getHolder(View view) {
        // The row root's tag must be an ItemHolder or empty, otherwise this cast throws.
        ItemHolder holder = (ItemHolder) view.getTag();
        // On a view's first bind, look up all six child views once and store them on its tag.
        if (holder == null) {
            holder = new ItemHolder();
            holder.middleContainer = view.findViewById(ViewIds.lib_dataselect_main_block_middle_container);
            holder.statusView = view.findViewById(ViewIds.lib_dataselect_main_block_status);
            holder.checkBox = ((CheckBox) view.findViewById(ViewIds.lib_dataselect_main_block_check));
            holder.titleView = ((TextView) view.findViewById(ViewIds.lib_dataselect_main_block_title));
            holder.subtitleView = ((TextView) view.findViewById(ViewIds.lib_dataselect_main_block_subtitle));
            holder.extraButton = view.findViewById(ViewIds.lib_dataselect_main_block_extra_button);
            view.setTag(holder);
        }
        return holder;
    }
}
