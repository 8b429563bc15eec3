/*
 * Holds a LoadingCell for a RecyclerView list. build constructs the cell with match-parent width
 * and wrap-content height before wrapping it, and adapters reach the cell through the public final
 * field.
 */
package com.welritor.android.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.ui.cells.LoadingCell;

public class LoadingCellHolder extends RecyclerView.ViewHolder {

    public final LoadingCell cell;

    LoadingCellHolder(View itemView) {
        super(itemView);
        // The cast ties the holder to LoadingCell: a view of any other type throws
        // ClassCastException.
        this.cell = (LoadingCell) itemView;
    }

    public static LoadingCellHolder build(Context context, ViewGroup parent) {
        LoadingCell cell = new LoadingCell(context);
        // Width matches the list and height follows the cell's own measured content.
        ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        cell.setLayoutParams(layoutParams);
        return new LoadingCellHolder(cell);
    }
}
