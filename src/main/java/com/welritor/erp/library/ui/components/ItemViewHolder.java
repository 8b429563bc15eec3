/*
 * Plain view holder that wraps any item view.
 */
package com.welritor.erp.library.ui.components;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
