/*
 * Caches the key and value TextViews of a two-line row in the container's tag, so later binds skip
 * findViewById.
 */
package com.welritor.erp.library.ui.report;

import android.view.View;
import android.widget.TextView;

class ReportViewHolder {

    public static ReportRowHolder getHolder(View container) {
        // The tag must be null or a ReportRowHolder, otherwise the cast throws.
        ReportRowHolder holder = (ReportRowHolder) container.getTag();
        if (holder == null) {
            holder = new ReportRowHolder();
            container.setTag(holder);

            holder.keyView = (TextView) container.findViewById(android.R.id.text1);
            holder.valueView = (TextView) container.findViewById(android.R.id.text2);
        }
        return holder;
    }

    public static void bindHolder(ReportRowHolder holder, CharSequence text1, CharSequence text2) {
        holder.keyView.setText(text1);
        holder.valueView.setText(text2);
    }

}
