/*
 * Returns the MainViewHolder kept in a row view's tag. On first use it creates the holder by
 * looking up each child view by its ViewIds id and stores it in the tag. Later binds of a recycled
 * view reuse these cached references. The position tags set in getDataView sit on child views, so
 * they do not replace this holder.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;

class MainViewHolderHelper {
    public static MainViewHolder getMainHolder(View view) {
        MainViewHolder holder = (MainViewHolder) view.getTag();
        if (holder == null) {
            holder = new MainViewHolder();
            holder.middleContainer = view.findViewById(ViewIds.lib_dataselect_main_block_middle_container);

            holder.statusView = view.findViewById(ViewIds.lib_dataselect_main_block_status);
            holder.checkBox = (CheckBox) view.findViewById(ViewIds.lib_dataselect_main_block_check);

            holder.titleView = (TextView) view.findViewById(ViewIds.lib_dataselect_main_block_title);
            holder.subtitleView = (TextView) view.findViewById(ViewIds.lib_dataselect_main_block_subtitle);

            holder.extraButton = view.findViewById(ViewIds.lib_dataselect_main_block_extra_button);

            view.setTag(holder);
        }
        return holder;
    }
}
