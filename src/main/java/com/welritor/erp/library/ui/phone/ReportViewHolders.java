/*
 * Caches a ReportViewHolder in each row view's tag, so the two text views are looked up once per
 * view; bindViewHolder then sets the caption and value text on them.
 */
package com.welritor.erp.library.ui.phone;

import android.view.View;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;

class ReportViewHolders {

    public static ReportViewHolder getViewHolder(View convertView) {
        ReportViewHolder holder = (ReportViewHolder) convertView.getTag();
        // A view without a holder tag has just been inflated; reused views skip findViewById.
        if (holder == null) {
            holder = new ReportViewHolder();
            holder.captionView = (TextView) convertView.findViewById(ViewIds.list_item_white_caption);
            holder.valueView = (TextView) convertView.findViewById(ViewIds.list_item_white_value);
            convertView.setTag(holder);
        }
        return holder;
    }

    public static void bindViewHolder(ReportViewHolder holder, String caption, String value) {
        holder.captionView.setText(caption);
        holder.valueView.setText(value);
    }
}
