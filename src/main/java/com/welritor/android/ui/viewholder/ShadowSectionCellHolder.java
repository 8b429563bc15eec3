/*
 * Wraps a ShadowSectionCell in a RecyclerView holder. Unlike the sibling holders, build sets no
 * layout params, so the cell's size comes from whatever params the list gives it when it is added.
 */
package com.welritor.android.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welritor.android.ui.cells.ShadowSectionCell;

public class ShadowSectionCellHolder extends RecyclerView.ViewHolder {

    public final ShadowSectionCell cell;

    ShadowSectionCellHolder(View itemView) {
        super(itemView);
        this.cell = (ShadowSectionCell) itemView;
    }

    public static ShadowSectionCellHolder build(Context context) {
        ShadowSectionCell cell = new ShadowSectionCell(context);
        return new ShadowSectionCellHolder(cell);
    }

}
