package com.welritor.erp.extend.widget.listview.dragsortlist;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Makes the floating image of a row while it is dragged: a snapshot of the row over a solid
 * background color, so the rows below do not show through.
 */
public class FloatViewController {
    private final DragSortListView listView;
    private int backgroundColor = 0xFFFFFFFF;

    public FloatViewController(DragSortListView listView) {
        this.listView = listView;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Returns null when the row at position is not on screen or has no size yet.
     */
    Bitmap onCreateFloatView(int position) {
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (row == null || row.getWidth() == 0 || row.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        row.draw(canvas);
        return bitmap;
    }
}
