/*
 * Measures and draws a table whose cells are the strings of a ListDataSource. setDataSource clears
 * the width result and asks for layout. onDraw draws nothing and starts a DataListRefreshTask
 * thread until calculated is set. After that it draws each row using calculationResult as the
 * column widths, then requests a new layout so onMeasure can sum those widths into the view's
 * width.
 */
package com.welritor.erp.library.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welritor.android.AndroidUtilities;

/**
 * Draws the rows of a ListDataSource as a plain table. The column widths are worked out from the
 * widest cell of each column on a background thread; until then nothing is drawn.
 */
public class DataList extends View {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int rowHeight = AndroidUtilities.dp(36);
    private final int cellPadding = AndroidUtilities.dp(8);
    private ListDataSource dataSource;
    /**
     * The widths array the last onMeasure saw. onDraw compares it by identity with
     * calculationResult to tell whether the measured size is stale.
     */
    private int[] measuredWidths;

    int[] calculationResult;
    boolean calculating;
    boolean calculated;

    public DataList(Context context) {
        this(context, null);
    }

    public DataList(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(0xff212121);
        textPaint.setTextSize(AndroidUtilities.dp(14));
        linePaint.setColor(0xffd9d9d9);
    }

    public void setDataSource(ListDataSource dataSource) {
        this.dataSource = dataSource;
        // Both are cleared so onDraw does not draw the new source with the old source's widths.
        calculated = false;
        calculationResult = null;
        requestLayout();
        invalidate();
    }

    /**
     * The width of each column: its widest cell plus padding on both sides.
     */
    int[] calculate() {
        ListDataSource source = dataSource;
        if (source == null) {
            return new int[0];
        }
        int[] widths = new int[source.getColumnCount()];
        for (int r = 0; r < source.getRowCount(); r++) {
            String[] row = source.getRow(r);
            // Cells past the column count are ignored, and short rows leave later columns
            // untouched. A null cell is measured as empty but still counts the padding. Example at
            // density 1: a 40.2 px text gives ceil 41 + 2 × 8 = 57.
            for (int c = 0; c < widths.length && c < row.length; c++) {
                int w = (int) Math.ceil(textPaint.measureText(row[c] == null ? "" : row[c])) + 2 * cellPadding;
                if (w > widths[c]) {
                    widths[c] = w;
                }
            }
        }
        return widths;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        measuredWidths = calculationResult;
        // Width stays 0 until widths are known; resolveSize then fits 0 or the summed widths into
        // the parent's spec.
        if (calculated && calculationResult != null) {
            for (int w : calculationResult) {
                width += w;
            }
        }
        // Height needs no widths; 10 rows at 36dp give 360 px at density 1.
        int height = dataSource == null ? 0 : dataSource.getRowCount() * rowHeight;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataSource == null) {
            return;
        }
        if (!calculated) {
            // The calculating flag keeps repeated draws from starting a second thread while one is
            // pending.
            if (!calculating) {
                calculating = true;
                new Thread(new DataListRefreshTask(this)).start();
            }
            return;
        }
        int[] widths = calculationResult;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text vertically in the row. Ascent is negative, so with rowHeight 36, ascent
        // -11 and descent 3, the baseline is (36 + 11 - 3) / 2 = 22.
        float baseline = (rowHeight - fm.ascent - fm.descent) / 2f;
        for (int r = 0; r < dataSource.getRowCount(); r++) {
            String[] row = dataSource.getRow(r);
            int top = r * rowHeight;
            int x = 0;
            for (int c = 0; c < widths.length; c++) {
                if (c < row.length && row[c] != null) {
                    canvas.drawText(row[c], x + cellPadding, top + baseline, textPaint);
                }
                x += widths[c];
            }
            // Each row ends with a 1 px line across the whole table width, on the row's last
            // pixel.
            canvas.drawLine(0, top + rowHeight - 1, x, top + rowHeight - 1, linePaint);
        }
        // The widths arrived after the last measure: measure again with them.
        if (measuredWidths != widths) {
            requestLayout();
        }
    }
}
