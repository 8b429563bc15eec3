/*
 * Builds a vertical stack of horizontal rows from a list of items, COLUMNS per row, each item a
 * centred TextView with its icon drawn above the label. Each tap reads the listener field at tap
 * time, so a listener set after the grid is built still gets the item's type.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.DrawableRes;

import java.util.List;

/**
 * Shows menu items as a grid of icons with their labels, three to a row. A tap reports the
 * item's type to the listener.
 */
public class MenuCell extends LinearLayout {

    /**
     * One entry of the grid: its type, icon and label.
     */
    public static class Item {
        final int type;
        final int icon;
        final String text;

        public Item(int type, int icon, String text) {
            this.type = type;
            this.icon = icon;
            this.text = text;
        }
    }

    /**
     * Items per row; both the row breaks and the number of spacer cells in the last row are
     * derived from it.
     */
    private static final int COLUMNS = 3;

    /**
     * May stay null; taps are then ignored.
     */
    private MenuCellListener listener;

    public MenuCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(0, AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8));
    }

    public void setMenuCellListener(MenuCellListener listener) {
        this.listener = listener;
    }

    public void setMenuItems(List<Item> items) {
        // Each call rebuilds the grid from scratch, so calling it again replaces the old items
        // rather than adding to them.
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // A new row starts at indexes 0, 3, 6 and so on; row is never null below, because
            // index 0 always opens one.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
            }
            final Item item = items.get(i);
            TextView itemView = new TextView(getContext());
            itemView.setText(item.text);
            itemView.setTextColor(0xff212121);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            itemView.setGravity(Gravity.CENTER);
            itemView.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
            itemView.setCompoundDrawablePadding(AndroidUtilities.dp(4));
            itemView.setPadding(0, AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12));
            itemView.setBackgroundResource(DrawableRes.list_selector);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuClick(item.type);
                    }
                }
            });
            // Zero width with weight 1 gives every cell an equal third of its row.
            row.addView(itemView, LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1.0f));
        }
        // Empty cells keep the last row's items as wide as the others.
        int remainder = items.size() % COLUMNS;
        // Adds COLUMNS minus remainder spacers: 7 items leave remainder 1, so 2 spacers are added;
        // with remainder 0, including an empty list, none is added.
        for (int i = remainder; i > 0 && i < COLUMNS; i++) {
            row.addView(new View(getContext()), LayoutHelper.createLinear(0, LayoutHelper.WRAP_CONTENT, 1.0f));
        }
    }
}
