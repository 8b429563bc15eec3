/*
 * Shows a one-line title and two grey lines prefixed "X:" and "Y:" beside a coloured vertical bar,
 * with an optional hairline under the text. The constructor builds every child view once, and
 * setData fills them and decides whether onDraw runs at all. enableDrawing can switch drawing back
 * on afterwards. The bar and the divider are both painted in onDraw, so neither appears while
 * drawing is off.
 */
package com.welritor.erp.bi.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.bi.settings.ThemeColors;

public class ChartInfoView extends LinearLayout {
    /**
     * Static paints are shared by every instance and created by the first constructor call, so
     * fillPaint keeps whatever ThemeColors.primaryColor held at that moment.
     */
    private static Paint fillPaint, linePaint;
    private TextView titleView, xView, yView;
    private boolean showDivider;

    public ChartInfoView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        if (fillPaint == null) {
            fillPaint = new Paint();
            fillPaint.setColor(ThemeColors.primaryColor);
            fillPaint.setStyle(Paint.Style.FILL);
        }
        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(0xffd9d9d9);
            linePaint.setStrokeWidth(1);
        }
        setOrientation(VERTICAL);
        // The 84dp left padding clears the accent bar drawn from 72dp to 77dp, leaving a 7dp gap
        // before the text starts.
        setPadding(AndroidUtilities.dp(84), AndroidUtilities.dp(8), AndroidUtilities.dp(16), AndroidUtilities.dp(8));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine(true);
        titleView.setTextColor(0xff212121);
        titleView.setGravity(Gravity.LEFT);
        addView(titleView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        LinearLayout xLayout = new LinearLayout(context);
        xLayout.setOrientation(HORIZONTAL);
        xLayout.setGravity(Gravity.CENTER_VERTICAL);
        xLayout.setPadding(0, AndroidUtilities.dp(4), 0, 0);
        addView(xLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        View xDot = new View(context);
        xDot.setBackgroundColor(0x8a000000);
        // The 10x10 square is a marker in front of the X value; the text after it has an 8dp left
        // margin.
        xLayout.addView(xDot, LayoutHelper.createLinear(10, 10));

        xView = new TextView(context);
        xView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        xView.setMaxLines(1);
        xView.setEllipsize(TextUtils.TruncateAt.END);
        xView.setSingleLine(true);
        xView.setTextColor(0x8a000000);
        xView.setGravity(Gravity.LEFT);
        xLayout.addView(xView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 8, 0, 0, 0));

        LinearLayout yLayout = new LinearLayout(context);
        yLayout.setOrientation(HORIZONTAL);
        yLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(yLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        View yDot = new View(context);
        yDot.setBackgroundColor(0x8a000000);
        yLayout.addView(yDot, LayoutHelper.createLinear(10, 10));

        yView = new TextView(context);
        yView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Unlike the title and X line, the Y text may wrap to two lines before it is ellipsized.
        yView.setMaxLines(2);
        yView.setEllipsize(TextUtils.TruncateAt.END);
        yView.setTextColor(0x8a000000);
        yView.setGravity(Gravity.LEFT);
        yLayout.addView(yView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 8, 0, 0, 0));

    }

    /**
     * Turns drawing on without touching showDivider, so onDraw paints the accent bar while the
     * divider still follows the last setData call.
     */
    public void enableDrawing() {
        setWillNotDraw(false);
    }

    /**
     * Values are shown with fixed prefixes, so x = "Jan" displays as "X:Jan"; a null value is
     * formatted as "null".
     */
    public void setData(String title, String x, String y, boolean showDivider) {
        titleView.setText(title);
        xView.setText(String.format("X:%s", x));
        yView.setText(String.format("Y:%s", y));
        this.showDivider = showDivider;
        // With no divider, the layout skips onDraw entirely and hides the accent bar as well,
        // until enableDrawing is called.
        setWillNotDraw(!showDivider);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // vertical accent bar left of the text block
        canvas.drawRect(AndroidUtilities.dp(72), AndroidUtilities.dp(12), AndroidUtilities.dp(77), getHeight() - AndroidUtilities.dp(12), fillPaint);
        if (showDivider) {
            // The hairline is drawn on the last pixel row, from the bar's left edge to 17dp short
            // of the right edge.
            canvas.drawLine(AndroidUtilities.dp(72), getHeight() - 1, getWidth() - AndroidUtilities.dp(17), getHeight() - 1, linePaint);
        }
    }

}
