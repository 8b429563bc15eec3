/*
 * Writes a caption and a value into a list item. The item's two text views are kept in a holder
 * stored as the view's tag, so a recycled view skips the lookups.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;

public class BillListTabBinder {
    public static BillListTabViewHolder getHolder(View rootView) {
        // The cast needs the tag to be either null or a holder; any other tag object would fail
        // here.
        BillListTabViewHolder holder = (BillListTabViewHolder) rootView.getTag();

        // A freshly inflated view has no tag, so the holder is built once and reused on every
        // later bind of that view.
        if (holder == null) {
            holder = new BillListTabViewHolder();
            holder.captionView = (TextView) rootView.findViewById(ViewIds.listitem_billtemplatedetail_listtab_caption);
            holder.valueView = (TextView) rootView.findViewById(ViewIds.listitem_billtemplatedetail_listtab_value);
            rootView.setTag(holder);
        }

        return holder;
    }

    public static void bindHolder(BillListTabViewHolder holder, String caption, String value) {
        holder.captionView.setText(caption);
        holder.valueView.setText(value);
    }
}
