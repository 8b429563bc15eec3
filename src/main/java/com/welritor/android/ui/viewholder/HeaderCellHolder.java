/*
 * Wraps a HeaderCell in a RecyclerView holder. build creates the cell, gives it full-width,
 * content-height list layout params and returns the holder; adapters then bind data through the
 * public cell field.
 */
package com.welritor.android.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.ui.cells.HeaderCell;

public class HeaderCellHolder extends RecyclerView.ViewHolder {

    public final HeaderCell cell;

    HeaderCellHolder(View itemView) {
        super(itemView);
        // Because of this cast, an itemView that is not a HeaderCell throws ClassCastException
        // here.
        this.cell = (HeaderCell) itemView;
    }

    public static HeaderCellHolder build(Context context, ViewGroup parent) {
        HeaderCell cell = new HeaderCell(context);
        // RecyclerView.LayoutParams are used because the cell's parent will be the RecyclerView
        // itself.
        ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        cell.setLayoutParams(layoutParams);
        return new HeaderCellHolder(cell);
    }
}
