/*
 * Caches a jump list item's views in the view tag and fills them from a BillNodeItem.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.bill.BillNodeItem;

public class JumpViewHelper {

    public static JumpViewHolder getHolder(View view) {
        JumpViewHolder holder = (JumpViewHolder) view.getTag();
        if (holder == null) {
            holder = new JumpViewHolder();
            holder.caption = (TextView) view.findViewById(ViewIds.jump_list_item_caption);
            holder.value = (TextView) view.findViewById(ViewIds.jump_list_item_value);
            holder.jump = view.findViewById(ViewIds.jump_list_item_jump);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * The jump indicator shows only for nodes with a non-empty treeParent. Setting GONE otherwise
     * resets a reused view.
     */
    public static void bindItem(JumpViewHolder holder, BillNodeItem node) {
        holder.caption.setText(node.title);
        holder.value.setText(node.value);
        holder.jump.setVisibility(TextUtils.isEmpty(node.treeParent) ? View.GONE : View.VISIBLE);
    }
}
