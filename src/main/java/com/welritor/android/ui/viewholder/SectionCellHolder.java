/*
 * Wraps a SectionCell as a RecyclerView holder and exposes it through sectionCell. build sizes the
 * new cell to full width and to its own content height.
 */
package com.welritor.android.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.ui.cells.SectionCell;

public class SectionCellHolder extends RecyclerView.ViewHolder {

    public final SectionCell sectionCell;

    /**
     * Private, so build is the only way to get a holder, and every holder therefore has a cell
     * carrying list layout params.
     */
    private SectionCellHolder(View itemView) {
        super(itemView);
        // A view that is not a SectionCell throws ClassCastException here.
        this.sectionCell = (SectionCell) itemView;
    }

    public static SectionCellHolder build(Context context, ViewGroup parent) {
        SectionCell cell = new SectionCell(context);
        ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        cell.setLayoutParams(layoutParams);
        return new SectionCellHolder(cell);
    }
}
