/*
 * Holds the load-more footer's button and progress view, which BillBriefAdapter2 and
 * BriefMoreClickListener switch between.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.welritor.erp.library.ViewIds;

public class MoreViewHolder extends RecyclerView.ViewHolder {

    Button moreButton;
    View moreProgress;

    public MoreViewHolder(View itemView) {
        super(itemView);
        moreButton = (Button) itemView.findViewById(ViewIds.more);
        moreProgress = itemView.findViewById(ViewIds.more_progress);
    }
}
