/*
 * Stacks a list row and a chart detail block into one 144dp report entry and draws its own divider
 * across the bottom. setReportItem maps one report onto both children, choosing the subtitle from
 * the report type. The overflow button's click handling is passed through to the inner row.
 */
package com.welritor.erp.bi.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.bi.model.ReportItem;

public class ReportItemView extends LinearLayout {
    private ListItemView itemView;
    private ChartInfoView infoView;
    private static Paint linePaint;

    public ReportItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(0xffd9d9d9);
            linePaint.setStrokeWidth(1);
        }
        setOrientation(VERTICAL);
        // A layout skips onDraw unless told otherwise, and onDraw paints the bottom divider.
        setWillNotDraw(false);
        itemView = new ListItemView(context);
        addView(itemView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
        infoView = new ChartInfoView(context);
        addView(infoView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
    }

    /**
     * The subtitle has a default label, and a second label is used only when item.type equals
     * "table"; a null type keeps the default.
     */
    public void setReportItem(ReportItem item, boolean selected) {
        String secondStr = "图形报表";
        if (TextUtils.equals("table", item.type)) {
            secondStr = "表格报表";
        }
        // The same label is passed as both subtitle and avatar text, with the overflow button and
        // the row divider both turned on.
        itemView.setData(item.name, secondStr, secondStr, selected, true, true);
        infoView.setData(item.schemeName, item.xColName, item.yColName, false);
        // setData with false has just switched drawing off, so this call turns it back on: the
        // accent bar shows, but the chart's own divider stays hidden.
        infoView.enableDrawing();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLine(AndroidUtilities.dp(17), getHeight() - 1, getWidth() - AndroidUtilities.dp(17), getHeight() - 1, linePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at 144dp whatever the parent asks. The inner row takes 56dp plus one
        // pixel, and the chart details get what is left.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(72 + 72), MeasureSpec.EXACTLY));
    }

    public void setMoreListener(OnClickListener listener) {
        itemView.setMoreListener(listener);
    }
}
