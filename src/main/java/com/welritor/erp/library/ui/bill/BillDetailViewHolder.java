/*
 * Holds the views of one bill detail card, looked up once by id so BillCardAdapter can set the
 * title, subtitle and bottom notes strip on each bind.
 */
package com.welritor.erp.library.ui.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;

public class BillDetailViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    View container;
    TextView title;
    TextView subtitle;
    /**
     * BillCardAdapter shows or hides bottomDivider and bottomContainer together, depending on
     * whether a highlight column is set.
     */
    View bottomDivider;
    View bottomContainer;
    TextView notesCaption;
    TextView notes;

    public BillDetailViewHolder(View view) {
        super(view);
        itemView = view;
        container = view.findViewById(ViewIds.container);
        title = (TextView) view.findViewById(ViewIds.title);
        subtitle = (TextView) view.findViewById(ViewIds.subtitle);
        bottomDivider = view.findViewById(ViewIds.bottom_divider);
        bottomContainer = view.findViewById(ViewIds.bottom_container);
        notesCaption = (TextView) view.findViewById(ViewIds.notes_caption);
        notes = (TextView) view.findViewById(ViewIds.notes);
    }
}
