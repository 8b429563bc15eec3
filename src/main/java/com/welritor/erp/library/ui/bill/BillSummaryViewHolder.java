/*
 * Caches the views of the summary header card that BillCardAdapter places at position 0. The
 * adapter fills title and subtitle with column-title placeholders and notes with fixed text.
 */
package com.welritor.erp.library.ui.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;

public class BillSummaryViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    View container;
    TextView title;
    TextView subtitle;
    View bottomDivider;
    View bottomContainer;
    /**
     * Unlike BillDetailViewHolder, this holder has no notes caption view.
     */
    TextView notes;

    public BillSummaryViewHolder(View view) {
        super(view);
        itemView = view;
        container = view.findViewById(ViewIds.container);
        title = (TextView) view.findViewById(ViewIds.title);
        subtitle = (TextView) view.findViewById(ViewIds.subtitle);
        bottomDivider = view.findViewById(ViewIds.bottom_divider);
        bottomContainer = view.findViewById(ViewIds.bottom_container);
        notes = (TextView) view.findViewById(ViewIds.notes);
    }
}
