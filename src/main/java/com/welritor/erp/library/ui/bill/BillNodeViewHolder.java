/*
 * Caches the views of one node row. The root view itself is the click target, and nav is the
 * marker BillNodeAdapter shows only for nodes with a treeParent.
 */
package com.welritor.erp.library.ui.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welritor.erp.library.ViewIds;

public class BillNodeViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    View root;
    TextView caption;
    TextView value;
    View nav;
    public BillNodeViewHolder(View v) {
        super(v);
        itemView = v;
        root = v;
        caption = (TextView) v.findViewById(ViewIds.caption);
        value = (TextView) v.findViewById(ViewIds.value);
        nav = v.findViewById(ViewIds.nav);
    }
}
