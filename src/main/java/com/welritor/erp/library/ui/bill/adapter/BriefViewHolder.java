/*
 * Holds the views of one bill summary card, each looked up once when the holder is built and
 * reused on every bind.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;

public class BriefViewHolder extends RecyclerView.ViewHolder {

    View itemView;
    /**
     * Whole-card click target; BillBriefAdapter2 sets its listener on every bind.
     */
    View container;
    View bottomContainer;

    View bottomDivider;

    /**
     * title, subtitle and tags show format row 0, while mainDesc and detailDesc show format rows 1
     * and 2.
     */
    TextView title;
    TextView subtitle;
    TextView mainDesc;
    TextView detailDesc;
    TextView tags;

    public BriefViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        container = itemView.findViewById(ViewIds.container);

        title = (TextView) itemView.findViewById(ViewIds.title);
        subtitle = (TextView) itemView.findViewById(ViewIds.subtitle);
        mainDesc = (TextView) itemView.findViewById(ViewIds.main_desc);
        detailDesc = (TextView) itemView.findViewById(ViewIds.detail_desc);

        bottomDivider = itemView.findViewById(ViewIds.bottom_divider);

        bottomContainer = itemView.findViewById(ViewIds.bottom_container);
        tags = (TextView) itemView.findViewById(ViewIds.tags);
    }
}
