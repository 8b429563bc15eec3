/*
 * Draws a scrollable table on a plain View, keeping its own model: columns (the full layout,
 * hidden ones included), displayColumns (the shown subset), rows (the x indices shown after
 * filtering) and the scroll offsets offsetX and offsetY. Every change of data or layout ends in
 * calcColumnWidths and clampOffsets before invalidate, so widths and offsets match the new
 * content. onDraw paints the body rows first and the header and footer over them, each row through
 * drawCells in two clipped passes. Drags move the offsets directly, flings run an OverScroller
 * read back in computeScroll, and taps map to a row or a column.
 */
package com.welritor.extend.chart.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.welritor.extend.chart.data.ChartData2;
import com.welritor.extend.chart.data.DataEntry;
import com.welritor.extend.chart.data.DataSet;
import com.welritor.extend.chart.data.ValueType;

import java.util.ArrayList;
import java.util.List;

/**
 * A table drawn from ChartData2: a header row with the data sets' labels, one row per x label with
 * each data set's entry, and a footer row with the aggregated values when a data set has an
 * aggregation. Fixed columns stay at the left while the others scroll sideways; header and footer
 * stay while the rows scroll. A tap on a row selects it, a tap on the header selects a column.
 * Rows can be filtered by text, and the column layout (order, shown, fixed) can be taken as a
 * GridChartTemplate and applied again.
 */
public class GridChart extends View {

    public interface OnGridChartRowSelectListener {
        /**
         * position is the row's place in the grid as shown (after filtering).
         */
        void onSelected(int position);
    }

    public interface OnGridChartColumnSelectListener {
        /**
         * columnIndex is the column's place among the shown columns.
         */
        void onSelected(int columnIndex);
    }

    /**
     * Milliseconds a searchDelayed call waits; a newer call within that time cancels the pending
     * one.
     */
    private static final int SEARCH_DELAY = 300;

    protected ChartData2 mOriginalData;

    /**
     * Every data set's column in layout order, hidden ones included; after setupTemplate the fixed
     * ones come first.
     */
    private final ArrayList<Column> columns = new ArrayList<Column>();
    /**
     * The shown columns in the same order, rebuilt only by calcColumnWidths; column listener
     * indices and convertGridIndexToDataIndex refer to this list.
     */
    private final ArrayList<Column> displayColumns = new ArrayList<Column>();
    /**
     * How many leading data sets buildDefaultColumns fixes.
     */
    private int fixedSize;
    /**
     * describeLayout of the layout last set, compared by isTemplateChanged.
     */
    private String appliedLayout;
    /**
     * The x indices of the data rows shown, ascending; a row's position in this list is what
     * selection, taps and the row listener use.
     */
    private final ArrayList<Integer> rows = new ArrayList<Integer>();
    /**
     * A position in rows, or -1 for none; cleared whenever rows is rebuilt.
     */
    private int selectedPosition = -1;
    /**
     * True when some data set has an aggregation; it adds a footer row below the body and takes
     * that height from it.
     */
    private boolean hasFooter;

    private GridStyle gridStyle = new GridStyle.DefaultBuilder().build();
    private String noDataText = "";
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint();
    private final Paint linePaint = new Paint();
    private float cellPaddingX;
    private float cellPaddingY;
    private float rowHeight;
    /**
     * Margins in pixels, set from dp by setOffset.
     */
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    /**
     * Scroll distances in pixels, kept within 0 and maxOffsetX or maxOffsetY by clampOffsets.
     */
    private float offsetX, offsetY;

    private OnGridChartRowSelectListener rowSelectListener;
    private OnGridChartColumnSelectListener columnSelectListener;

    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Posts the delayed search to the main thread, where drawing also reads rows.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    private Runnable pendingSearch;

    public GridChart(Context context) {
        this(context, null);
    }

    public GridChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The paddings are set before setFontSize because rowHeight adds 2 * cellPaddingY; with no
        // data yet, setFontSize only empties displayColumns.
        cellPaddingX = dp(8);
        cellPaddingY = dp(6);
        headerPaint.setTypeface(Typeface.DEFAULT_BOLD);
        linePaint.setStrokeWidth(1f);
        setFontSize(14);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setGridStyle(GridStyle style) {
        gridStyle = style;
        invalidate();
    }

    /**
     * The text size in sp.
     */
    public void setFontSize(int size) {
        // For example, with a scaled density of 2, 14 sp becomes 28 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        textPaint.setTextSize(px);
        headerPaint.setTextSize(px);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Header and body share one row height, taken from the text font's ascent to descent plus
        // top and bottom padding.
        rowHeight = (metrics.descent - metrics.ascent) + 2 * cellPaddingY;
        // Column widths depend on the text size, so they are measured again.
        calcColumnWidths();
        invalidate();
    }

    /**
     * Space in dp kept free around the table.
     */
    public void setOffset(int left, int top, int right, int bottom) {
        offsetLeft = dp(left);
        offsetTop = dp(top);
        offsetRight = dp(right);
        offsetBottom = dp(bottom);
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setOnGridChartRowSelectListener(OnGridChartRowSelectListener listener) {
        rowSelectListener = listener;
    }

    public void setOnGridChartColumnSelectListener(OnGridChartColumnSelectListener listener) {
        columnSelectListener = listener;
    }

    public void setData(ChartData2 data) {
        // Fixes no columns.
        setData(data, 0);
    }

    /**
     * Shows every data set in its own order, the first fixedSize of them fixed, and every row.
     */
    public void setData(ChartData2 data, int fixedSize) {
        // A null data leaves no columns and no rows, and onDraw then shows noDataText.
        mOriginalData = data;
        this.fixedSize = fixedSize;
        buildDefaultColumns();
        // Recorded right after building the default columns, so isTemplateChanged starts out
        // false.
        appliedLayout = describeLayout();
        resetRows();
        offsetX = 0;
        offsetY = 0;
        onSetupDataAfter();
    }

    /**
     * Adds the rows of data after the rows shown: each entry goes to the data set of the same
     * label, its x index moved past the rows already there. Without data yet, it is set instead.
     */
    public void appendData(ChartData2 data) {
        if (mOriginalData == null) {
            setData(data);
            return;
        }
        if (data != null) {
            // The row count before appending; with 10 rows present, an appended entry at x 2
            // becomes x 12.
            int base = mOriginalData.getXValCount();
            for (int i = 0; i < data.getDataSetCount(); i++) {
                DataSet source = data.getDataSet(i);
                // Data sets whose label is not in the current data are skipped, with their
                // entries.
                DataSet target = mOriginalData.getDataSetByLabel(source.getLabel(), false);
                if (target != null) {
                    for (Object o : source.getEntries()) {
                        // Each entry goes through copy() before its x index is moved.
                        DataEntry entry = ((DataEntry) o).copy();
                        entry.setXIndex(base + entry.getXIndex());
                        target.addEntry(entry);
                    }
                }
            }
            // The x labels are added after the loop, so base above still counted only the old
            // rows.
            mOriginalData.getXVals().addAll(data.getXVals());
        }
        // Any filter and selection are dropped and every row shows again; the column layout and
        // the scroll stay, clamped later.
        resetRows();
        onSetupDataAfter();
    }

    /**
     * Runs once the data is in place; lays out the columns and draws. Subclasses that compute
     * aggregated values first call it when they are done.
     */
    protected void onSetupDataAfter() {
        // Recomputed from the current data sets, since a footer may appear or go away.
        hasFooter = false;
        if (mOriginalData != null) {
            for (int i = 0; i < mOriginalData.getDataSetCount(); i++) {
                if (mOriginalData.getDataSet(i).hasAggregation()) {
                    hasFooter = true;
                }
            }
        }
        calcColumnWidths();
        // The content may have shrunk, so the offsets are pulled back inside the new limits.
        clampOffsets();
        invalidate();
    }

    public void clear() {
        // After this isEmpty is true and onDraw draws only noDataText.
        mOriginalData = null;
        columns.clear();
        displayColumns.clear();
        rows.clear();
        selectedPosition = -1;
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    public ChartData2 getData() {
        return mOriginalData;
    }

    public boolean isEmpty() {
        return mOriginalData == null || mOriginalData.getXValCount() == 0 || mOriginalData.getDataSetCount() == 0;
    }

    public int getDataRowCount() {
        return mOriginalData == null ? 0 : mOriginalData.getXValCount();
    }

    /**
     * The x index of the data row shown at position.
     */
    public int getXLabelIndex(int position) {
        // position must lie within rows; with filtered rows [2, 5, 9], position 1 gives 5.
        return rows.get(position);
    }

    public int convertGridIndexToDataIndex(int columnIndex) {
        // columnIndex is a place among the shown columns, the one the column listener reports.
        return displayColumns.get(columnIndex).dataIndex;
    }

    /**
     * The data set indices of the shown columns, in their order.
     */
    public ArrayList<Integer> getDisplayYLabels() {
        ArrayList<Integer> result = new ArrayList<Integer>();
        for (Column column : displayColumns) {
            result.add(column.dataIndex);
        }
        return result;
    }

    public List<String> getDisplayYLabelNames() {
        List<String> result = new ArrayList<String>();
        for (Column column : displayColumns) {
            result.add(column.name);
        }
        return result;
    }

    /**
     * The entry of the data set labelled label in the row shown at position, or null.
     */
    public DataEntry getGridEntryForYLabel(String label, int position) {
        // Needs data in place; the label is looked up among the data sets, not among the shown
        // columns.
        DataSet set = mOriginalData.getDataSetByLabel(label, false);
        return set == null ? null : set.getEntryForXIndex(rows.get(position));
    }

    public int getSelectedRowPosition() {
        return selectedPosition;
    }

    public void selectRow(int position) {
        // Does not scroll, does not check the range and does not call the row listener.
        selectedPosition = position;
        invalidate();
    }

    /**
     * Scrolls the rows just enough to bring the row at position into view.
     */
    public void scrollToRow(int position) {
        float top = position * rowHeight;
        float visible = bodyHeight();
        // With rowHeight 40, a body 200 high and offsetY 0, position 7 has top 280; 320 exceeds
        // 200, so offsetY becomes 120 and the row ends at the body's bottom.
        if (top < offsetY) {
            offsetY = top;
        } else if (top + rowHeight > offsetY + visible) {
            offsetY = top + rowHeight - visible;
        }
        clampOffsets();
        invalidate();
    }

    /**
     * After a short pause (a newer call replaces a pending one), shows only the rows whose value in
     * one of the named columns holds text; with no names, in any shown column.
     */
    public void searchDelayed(final List<String> columnNames, final String text) {
        if (pendingSearch != null) {
            searchHandler.removeCallbacks(pendingSearch);
        }
        // The names are copied now, so later changes to the caller's list do not reach the pending
        // search.
        final List<String> names = columnNames == null ? new ArrayList<String>() : new ArrayList<String>(columnNames);
        pendingSearch = new Runnable() {
            @Override
            public void run() {
                // Cleared before searching, so a clearFilter after this has nothing to cancel.
                pendingSearch = null;
                search(names, text);
            }
        };
        searchHandler.postDelayed(pendingSearch, SEARCH_DELAY);
    }

    private void search(List<String> columnNames, String text) {
        if (mOriginalData == null) {
            return;
        }
        // With no names, the shown columns at the time of the search are used, matched to data
        // sets by label.
        List<String> names = columnNames.isEmpty() ? getDisplayYLabelNames() : columnNames;
        // One flag per x index; a row matching in several columns is still added once, and rows
        // come out in ascending x order.
        boolean[] match = new boolean[mOriginalData.getXValCount()];
        for (String name : names) {
            DataSet set = mOriginalData.getDataSetByLabel(name, false);
            if (set != null) {
                List<Integer> found = set.findIndicesContaining(text);
                for (int index : found) {
                    // findIndicesContaining gives places in the entry list, which are turned into
                    // x indices; those outside the row count are ignored.
                    int x = ((DataEntry) set.getEntries().get(index)).getXIndex();
                    if (x >= 0 && x < match.length) {
                        match[x] = true;
                    }
                }
            }
        }
        rows.clear();
        for (int x = 0; x < match.length; x++) {
            if (match[x]) {
                rows.add(x);
            }
        }
        // The selection is cleared and the rows go back to the top; the horizontal scroll is kept.
        selectedPosition = -1;
        offsetY = 0;
        invalidate();
    }

    public void clearFilter() {
        if (pendingSearch != null) {
            searchHandler.removeCallbacks(pendingSearch);
            pendingSearch = null;
        }
        // Shows every row again and clears the selection, but keeps the vertical offset as it was.
        resetRows();
        invalidate();
    }

    public GridChartTemplate makeGridChartTemplate() {
        GridChartTemplate template = new GridChartTemplate();
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            GridChartTemplate.Child child = new GridChartTemplate.Child();
            child.name = column.name;
            // The position is the column's place in columns, hidden columns included.
            child.position = i;
            child.enableDisplay = column.display;
            child.isFix = column.fix;
            template.addChild(child);
        }
        return template;
    }

    /**
     * Applies the template's column layout; a null template brings back the data's own layout.
     * Returns an error text when the template does not name exactly the data's columns, and null
     * when it was applied.
     */
    public String setupTemplate(GridChartTemplate template) {
        if (mOriginalData == null) {
            return "报表数据未加载";
        }
        if (template == null) {
            // The default layout shows every column and fixes the first fixedSize, and it becomes
            // the applied layout.
            buildDefaultColumns();
            applyColumns();
            return null;
        }
        int count = mOriginalData.getDataSetCount();
        // The template must have one child per data set.
        if (template.getChildesCount() != count) {
            return "个性化样式模板与报表列不一致";
        }
        // The template is sorted before its children are read in index order.
        template.sort();
        ArrayList<Column> fixed = new ArrayList<Column>();
        ArrayList<Column> others = new ArrayList<Column>();
        boolean[] used = new boolean[count];
        for (int i = 0; i < count; i++) {
            GridChartTemplate.Child child = template.getChild(i);
            int dataIndex = indexOfLabel(child.name);
            // Each name must match a data set label, and no label may be used twice; with the
            // counts equal, every data set then gets exactly one column. A rejected template
            // returns before columns is touched, leaving the layout as it was.
            if (dataIndex < 0 || used[dataIndex]) {
                return "个性化样式模板与报表列不一致";
            }
            used[dataIndex] = true;
            Column column = new Column(dataIndex, child.name);
            column.display = child.enableDisplay;
            column.fix = child.isFix;
            (column.fix ? fixed : others).add(column);
        }
        // columns is replaced only once every child has passed the checks.
        columns.clear();
        columns.addAll(fixed);
        columns.addAll(others);
        applyColumns();
        return null;
    }

    private void applyColumns() {
        // The new layout becomes the applied one; only the horizontal scroll is reset, and rows
        // and the vertical offset stay.
        appliedLayout = describeLayout();
        offsetX = 0;
        calcColumnWidths();
        clampOffsets();
        invalidate();
    }

    /**
     * Every data set in its own order, shown, the first fixedSize of them fixed.
     */
    private void buildDefaultColumns() {
        columns.clear();
        if (mOriginalData != null) {
            for (int i = 0; i < mOriginalData.getDataSetCount(); i++) {
                Column column = new Column(i, mOriginalData.getDataSet(i).getLabel());
                column.fix = i < fixedSize;
                columns.add(column);
            }
        }
    }

    /**
     * Whether the column layout differs from the one last set by setData or setupTemplate.
     */
    public boolean isTemplateChanged() {
        // TextUtils.equals also treats two nulls as equal.
        return !TextUtils.equals(appliedLayout, describeLayout());
    }

    private String describeLayout() {
        StringBuilder sb = new StringBuilder();
        for (Column column : columns) {
            // Only data index, shown and fixed go in, not the name: data set 0 shown and fixed,
            // then 2 hidden, gives "0df;2--;".
            sb.append(column.dataIndex).append(column.display ? 'd' : '-').append(column.fix ? 'f' : '-').append(';');
        }
        return sb.toString();
    }

    private int indexOfLabel(String label) {
        for (int i = 0; i < mOriginalData.getDataSetCount(); i++) {
            // Returns the first data set with an equal label; TextUtils.equals lets a null name
            // match a null label.
            if (TextUtils.equals(mOriginalData.getDataSet(i).getLabel(), label)) {
                return i;
            }
        }
        return -1;
    }

    private void resetRows() {
        rows.clear();
        int count = getDataRowCount();
        for (int x = 0; x < count; x++) {
            rows.add(x);
        }
        // Every rebuild of rows drops the selection, since old positions may now point to other
        // rows.
        selectedPosition = -1;
    }

    private void calcColumnWidths() {
        // displayColumns is rebuilt even with no data, so it never keeps columns that are no
        // longer there.
        displayColumns.clear();
        for (Column column : columns) {
            if (column.display) {
                displayColumns.add(column);
            }
        }
        if (mOriginalData == null) {
            return;
        }
        for (Column column : displayColumns) {
            DataSet set = mOriginalData.getDataSet(column.dataIndex);
            float width = headerPaint.measureText(column.name == null ? "" : column.name);
            String longest = set.getLongestValue();
            if (longest != null) {
                width = Math.max(width, textPaint.measureText(longest));
            }
            if (set.hasAggregation()) {
                width = Math.max(width, textPaint.measureText(set.getValueText()));
            }
            // A column is as wide as its widest text (header, longest value or aggregate) plus
            // padding on both sides: a header of 60 px and a longest value of 90 px with 16 px
            // padding give 90 + 32 = 122 px.
            column.width = width + 2 * cellPaddingX;
            // Right alignment follows the type of the first entry only; an empty data set is
            // left-aligned.
            column.alignRight = set.getEntryCount() > 0 && ((DataEntry) set.getEntries().get(0)).getType() == ValueType.Number;
        }
    }

    private float fixedWidth() {
        float width = 0;
        for (Column column : displayColumns) {
            if (column.fix) {
                width += column.width;
            }
        }
        return width;
    }

    private float scrollWidth() {
        float width = 0;
        for (Column column : displayColumns) {
            if (!column.fix) {
                width += column.width;
            }
        }
        return width;
    }

    private float bodyTop() {
        // The header takes one row right below the top margin.
        return offsetTop + rowHeight;
    }

    private float bodyHeight() {
        // The space between the header and the footer row (when there is one) above the bottom
        // margin, never negative.
        return Math.max(0, getHeight() - offsetBottom - (hasFooter ? rowHeight : 0) - bodyTop());
    }

    private float maxOffsetX() {
        // The width of the scrolling columns less the room right of the fixed ones: a 400 px view
        // with no margins, 100 px fixed and 500 px scrolling allows 500 - 300 = 200.
        return Math.max(0, scrollWidth() - (getWidth() - offsetLeft - offsetRight - fixedWidth()));
    }

    private float maxOffsetY() {
        // Rows past the body's height can be scrolled into view; when all fit, the limit is 0.
        return Math.max(0, rows.size() * rowHeight - bodyHeight());
    }

    private void clampOffsets() {
        // min comes before max, so when the limit is 0 the offset becomes 0 rather than staying
        // negative.
        offsetX = Math.max(0, Math.min(offsetX, maxOffsetX()));
        offsetY = Math.max(0, Math.min(offsetY, maxOffsetY()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes both limits, so the offsets are pulled back inside them.
        clampOffsets();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(gridStyle.backgroundColor);
        if (isEmpty() || displayColumns.isEmpty()) {
            if (!TextUtils.isEmpty(noDataText)) {
                textPaint.setColor(gridStyle.textColor);
                float width = textPaint.measureText(noDataText);
                // The text is centred sideways; half the height is used as its baseline.
                canvas.drawText(noDataText, (getWidth() - width) / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        float right = getWidth() - offsetRight;
        float fixedRight = offsetLeft + fixedWidth();
        float bodyTop = bodyTop();
        float bodyBottom = bodyTop + bodyHeight();

        // body rows, scrolling both ways for the free columns and up and down for the fixed ones
        int first = (int) (offsetY / rowHeight);
        // Starts at the first row reaching into the body and stops at the first one below it: with
        // offsetY 95 and rowHeight 40, row 2 comes first with its top 15 px above the body, cut
        // off by the clip.
        for (int p = first; p < rows.size(); p++) {
            float top = bodyTop + p * rowHeight - offsetY;
            if (top >= bodyBottom) {
                break;
            }
            canvas.save();
            // The clip keeps scrolled rows from reaching into the header, the footer or the
            // margins.
            canvas.clipRect(offsetLeft, bodyTop, right, bodyBottom);
            // selectedPosition is a place in rows, the same counter p runs over.
            if (p == selectedPosition) {
                fillPaint.setColor(gridStyle.selectedRowColor);
                canvas.drawRect(offsetLeft, top, right, top + rowHeight, fillPaint);
            }
            drawCells(canvas, top, fixedRight, right, textPaint, gridStyle.textColor, rows.get(p), 0);
            canvas.restore();
        }

        // The header is drawn after the body so it stays on top of rows scrolled under it.
        fillPaint.setColor(gridStyle.headerBackgroundColor);
        canvas.drawRect(offsetLeft, offsetTop, right, bodyTop, fillPaint);
        // The x argument is not used for the header or the footer.
        drawCells(canvas, offsetTop, fixedRight, right, headerPaint, gridStyle.headerTextColor, -1, 1);

        if (hasFooter) {
            fillPaint.setColor(gridStyle.footerBackgroundColor);
            canvas.drawRect(offsetLeft, bodyBottom, right, bodyBottom + rowHeight, fillPaint);
            drawCells(canvas, bodyBottom, fixedRight, right, textPaint, gridStyle.textColor, -1, 2);
        }

        linePaint.setColor(gridStyle.lineColor);
        // The line between fixed and scrolling columns runs from the header's top to the footer's
        // bottom, or to the body's bottom without a footer.
        canvas.drawLine(fixedRight, offsetTop, fixedRight, bodyBottom + (hasFooter ? rowHeight : 0), linePaint);
    }

    /**
     * kind 0 draws the data row x, 1 the header, 2 the footer.
     */
    private void drawCells(Canvas canvas, float top, float fixedRight, float right, Paint paint, int color, int x, int kind) {
        paint.setColor(color);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative, so the text's top sits cellPaddingY below the row's top.
        float baseline = top + cellPaddingY - metrics.ascent;
        // Scrolling columns start at the fixed columns' right edge, moved left by the horizontal
        // scroll.
        float left = fixedRight - offsetX;
        float fixedLeft = offsetLeft;
        // Pass 0 draws the scrolling columns clipped to the right of the fixed ones, pass 1 the
        // fixed columns clipped to their own area, so a scrolled cell never shows under a fixed
        // one.
        for (int pass = 0; pass < 2; pass++) {
            canvas.save();
            if (pass == 0) {
                canvas.clipRect(fixedRight, top, right, top + rowHeight);
            } else {
                canvas.clipRect(offsetLeft, top, fixedRight, top + rowHeight);
            }
            for (Column column : displayColumns) {
                // Pass 0 skips fixed columns and pass 1 skips the others.
                if (column.fix == (pass == 0)) {
                    continue;
                }
                float cellLeft;
                // Each group keeps its own running left edge, so fixed columns pack together at
                // the left wherever they sit in displayColumns.
                if (column.fix) {
                    cellLeft = fixedLeft;
                    fixedLeft += column.width;
                } else {
                    cellLeft = left;
                    left += column.width;
                }
                // Scrolling cells wholly outside the visible area are skipped after their edge has
                // advanced, so later cells still land in place.
                if (pass == 0 && (cellLeft > right || cellLeft + column.width < fixedRight)) {
                    continue;
                }
                String text = cellText(column, x, kind);
                if (!TextUtils.isEmpty(text)) {
                    // Number columns are right-aligned in the body and footer, while header names
                    // always start at the left padding.
                    float textX = column.alignRight && kind != 1
                            ? cellLeft + column.width - cellPaddingX - paint.measureText(text)
                            : cellLeft + cellPaddingX;
                    canvas.drawText(text, textX, baseline, paint);
                }
                linePaint.setColor(gridStyle.lineColor);
                // Each cell draws the line at its right edge, inside the current clip.
                canvas.drawLine(cellLeft + column.width, top, cellLeft + column.width, top + rowHeight, linePaint);
            }
            canvas.restore();
        }
        linePaint.setColor(gridStyle.lineColor);
        // One line along the row's bottom spans the whole table width.
        canvas.drawLine(offsetLeft, top + rowHeight, right, top + rowHeight, linePaint);
    }

    private String cellText(Column column, int x, int kind) {
        if (kind == 1) {
            return column.name;
        }
        DataSet set = mOriginalData.getDataSet(column.dataIndex);
        if (kind == 2) {
            // A footer cell of a data set without an aggregation stays empty.
            return set.hasAggregation() ? set.getValueText() : "";
        }
        return set.getEntryLabel(x);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // When the detector takes the event, super is not called.
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame copies the fling position into the offsets and asks for another frame
            // until the scroller is done.
            offsetX = scroller.getCurrX();
            offsetY = scroller.getCurrY();
            clampOffsets();
            postInvalidateOnAnimation();
        }
    }

    private void onTap(float x, float y) {
        if (isEmpty()) {
            return;
        }
        // A tap in the header picks a column; a tap in the footer or the margins does nothing.
        if (y >= offsetTop && y < bodyTop()) {
            int index = columnAt(x);
            if (index >= 0 && columnSelectListener != null) {
                columnSelectListener.onSelected(index);
            }
        } else if (y >= bodyTop() && y < bodyTop() + bodyHeight()) {
            // The tap is moved into content coordinates: y 50 into the body with offsetY 95 and
            // rowHeight 40 gives (50 + 95) / 40 = 3.
            int position = (int) ((y - bodyTop() + offsetY) / rowHeight);
            if (position >= 0 && position < rows.size()) {
                // The row is selected before the listener runs, so getSelectedRowPosition already
                // returns it there.
                selectRow(position);
                if (rowSelectListener != null) {
                    rowSelectListener.onSelected(position);
                }
            }
        }
    }

    /**
     * The shown column under x, or -1.
     */
    private int columnAt(float x) {
        float fixedRight = offsetLeft + fixedWidth();
        float fixedLeft = offsetLeft;
        // Columns are walked with the same running edges as drawCells, so the hit matches what is
        // drawn.
        float left = fixedRight - offsetX;
        for (int i = 0; i < displayColumns.size(); i++) {
            Column column = displayColumns.get(i);
            float cellLeft;
            if (column.fix) {
                cellLeft = fixedLeft;
                fixedLeft += column.width;
            } else {
                cellLeft = left;
                left += column.width;
                // Left of the fixed edge, scrolling columns are clipped away, so only a fixed
                // column can be hit there.
                if (x < fixedRight) {
                    continue;
                }
            }
            if (x >= cellLeft && x < cellLeft + column.width) {
                return i;
            }
        }
        return -1;
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Stops a running fling; returning true lets the detector go on to report the scroll,
            // fling or tap of this gesture.
            scroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (getParent() != null) {
                // Keeps a scrolling parent from taking over the drag once the table moves.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // The distances are the last position minus the current one, so dragging the finger
            // left raises offsetX and brings columns further right into view.
            offsetX += distanceX;
            offsetY += distanceY;
            clampOffsets();
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The velocities are negated because the offsets move against the finger, and the
            // fling is bounded by the current limits.
            scroller.fling((int) offsetX, (int) offsetY, (int) -velocityX, (int) -velocityY,
                    0, (int) maxOffsetX(), 0, (int) maxOffsetY());
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onTap(e.getX(), e.getY());
            return true;
        }
    }

    /**
     * One column of the layout: dataIndex points at its data set, display and fix come from the
     * layout, and width and alignRight are filled in by calcColumnWidths.
     */
    private static class Column {
        final int dataIndex;
        final String name;
        boolean display = true;
        boolean fix = false;
        boolean alignRight;
        float width;

        Column(int dataIndex, String name) {
            this.dataIndex = dataIndex;
            this.name = name;
        }
    }
}
