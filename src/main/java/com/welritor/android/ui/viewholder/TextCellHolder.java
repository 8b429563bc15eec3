/*
 * Builds RecyclerView holders around a TextCell. build sets the list_selector drawable as the
 * cell's foreground, so touch feedback shows over the cell's content, and sizes the cell to full
 * width and wrapped height.
 */
package com.welritor.android.ui.viewholder;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.R;
import com.welritor.android.ui.cells.TextCell;

public class TextCellHolder extends RecyclerView.ViewHolder {

    public final TextCell cell;

    TextCellHolder(View itemView) {
        super(itemView);
        this.cell = (TextCell) itemView;
    }

    public static TextCellHolder build(Context context, ViewGroup parent) {
        TextCell cell = new TextCell(context);
        // The test is strictly greater than LOLLIPOP, so API 21 itself takes the else branch and
        // uses Resources.getDrawable. Both branches load the same drawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            cell.setForeground(context.getDrawable(R.drawable.list_selector));
        } else {
            cell.setForeground(context.getResources().getDrawable(R.drawable.list_selector));
        }
        // The constructor and the two assignments below set the same width and height.
        ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        cell.setLayoutParams(layoutParams);
        return new TextCellHolder(cell);
    }
}
