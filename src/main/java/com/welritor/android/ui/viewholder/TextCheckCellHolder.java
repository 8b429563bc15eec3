/*
 * Creates RecyclerView holders for TextCheckCell rows. build gives the new cell the list_selector
 * foreground as touch feedback and full-width, wrap-content list params, and the holder keeps the
 * cell in a public final field for binding.
 */
package com.welritor.android.ui.viewholder;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.R;
import com.welritor.android.ui.cells.TextCheckCell;

public class TextCheckCellHolder extends RecyclerView.ViewHolder {

    public final TextCheckCell cell;

    /**
     * Package-private, so code outside this package gets holders only through build.
     */
    TextCheckCellHolder(View itemView) {
        super(itemView);
        this.cell = (TextCheckCell) itemView;
    }

    public static TextCheckCellHolder build(Context context, ViewGroup parent) {
        TextCheckCell cell = new TextCheckCell(context);
        // Only API levels above 21 use Context.getDrawable; level 21 and below fall back to the
        // Resources call, which loads the same drawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            cell.setForeground(context.getDrawable(R.drawable.list_selector));
        } else {
            cell.setForeground(context.getResources().getDrawable(R.drawable.list_selector));
        }
        ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        cell.setLayoutParams(layoutParams);
        return new TextCheckCellHolder(cell);
    }
}
