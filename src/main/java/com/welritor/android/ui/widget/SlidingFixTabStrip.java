/*
 * Lays out the tab views in a row and draws, under the selected tab, a 3dp indicator that slides
 * and changes colour toward the next tab while the pager scrolls, plus an optional bottom border.
 * The owning layout feeds it through setIndicatorPosition during scrolling and selectTab on a page
 * change. Indicator colours come from a custom colorizer when one is set, otherwise from the
 * built-in SimpleTabColorizer. The indicator is drawn just above the border, so both stay visible.
 */
package com.welritor.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tab views inside a SlidingFixTabLayout. It draws the selection indicator under the
 * current tab, sliding toward the next one while the pager scrolls, and a thin border along the
 * bottom.
 */
public class SlidingFixTabStrip extends LinearLayout {

    /**
     * Shifted into the top byte at construction, giving black at alpha 0x26 for the border.
     */
    private static final int DEFAULT_BOTTOM_BORDER_COLOR_ALPHA = 0x26;
    private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 3;
    private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF33B5E5;

    /**
     * Screen density, used to turn the dp sizes into pixels.
     */
    private final float density;
    private final Paint bottomBorderPaint;
    private final Paint selectedIndicatorPaint;
    private final int selectedIndicatorThickness;
    private int bottomBorderThickness;

    private int selectedPosition;
    private float selectionOffset;

    /**
     * When non-null, onDraw uses it in place of defaultTabColorizer.
     */
    private SlidingFixTabLayout.TabColorizer customTabColorizer;
    private final SimpleTabColorizer defaultTabColorizer;

    private static class SimpleTabColorizer implements SlidingFixTabLayout.TabColorizer {
        private int[] indicatorColors;

        @Override
        public final int getIndicatorColor(int position) {
            // The modulo repeats the colours: with three colours, position 4 gets index 1.
            return indicatorColors[position % indicatorColors.length];
        }

        void setIndicatorColors(int... colors) {
            indicatorColors = colors;
        }
    }

    SlidingFixTabStrip(Context context) {
        super(context);
        // LinearLayout skips onDraw by default; this makes the indicator and border draw.
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;

        defaultTabColorizer = new SimpleTabColorizer();
        defaultTabColorizer.setIndicatorColors(DEFAULT_SELECTED_INDICATOR_COLOR);

        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(DEFAULT_BOTTOM_BORDER_COLOR_ALPHA << 24);
        // Truncated to whole pixels: at density 1.5 the 3dp indicator is 4px.
        selectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
        selectedIndicatorPaint = new Paint();
    }

    void setCustomTabColorizer(SlidingFixTabLayout.TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        // A colour set here replaces any custom colorizer.
        customTabColorizer = null;
        defaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    /**
     * The thickness of the border along the bottom, in dp; 0 draws none.
     */
    void setBottomBorderThicknessPadding(int dp) {
        // Truncated to whole pixels, like the indicator thickness.
        bottomBorderThickness = (int) (dp * density);
        invalidate();
    }

    /**
     * positionOffset is the share of the scroll toward position + 1, from 0 at the current tab to
     * just under 1.
     */
    void setIndicatorPosition(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    /**
     * Marks the tab at the position as selected and every other tab as not.
     */
    void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingFixTabLayout.TabColorizer tabColorizer = customTabColorizer != null
                ? customTabColorizer
                : defaultTabColorizer;

        // Skips the indicator when there are no tabs or the position is past the last child.
        if (childCount > 0 && selectedPosition < childCount) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // Interpolates only while scrolling and when a next tab exists; on the last tab the
            // indicator stays put.
            if (selectionOffset > 0f && selectedPosition < (childCount - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // blendColors weights nextColor by the offset, so the colour moves fully to
                    // the next tab's as the offset nears 1.
                    color = blendColors(nextColor, color, selectionOffset);
                }
                View nextTitle = getChildAt(selectedPosition + 1);
                // Linear mix of the two tabs' edges: with offset 0.25, left 0 and next left 200,
                // the indicator's left is 50.
                left = (int) (selectionOffset * nextTitle.getLeft() + (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() + (1.0f - selectionOffset) * right);
            }

            selectedIndicatorPaint.setColor(color);
            // The indicator's bottom is raised by the border thickness, so it sits directly on top
            // of the border.
            canvas.drawRect(left, height - selectedIndicatorThickness - bottomBorderThickness, right, height - bottomBorderThickness, selectedIndicatorPaint);
        }

        // A thickness of 0 draws no border and leaves the indicator at the very bottom.
        if (bottomBorderThickness > 0) {
            canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
        }
    }

    /**
     * Mixes two colours: ratio 1 gives color1, 0 gives color2.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Each of the four channels is mixed separately and truncated: blending 0xFF0000FF with
        // 0xFFFF0000 at 0.5 gives 127.5 for red and blue, so 0xFF7F007F.
        final float inverseRation = 1f - ratio;
        float a = (((color1 >>> 24) & 0xff) * ratio) + (((color2 >>> 24) & 0xff) * inverseRation);
        float r = (((color1 >> 16) & 0xff) * ratio) + (((color2 >> 16) & 0xff) * inverseRation);
        float g = (((color1 >> 8) & 0xff) * ratio) + (((color2 >> 8) & 0xff) * inverseRation);
        float b = ((color1 & 0xff) * ratio) + ((color2 & 0xff) * inverseRation);
        return ((int) a << 24) | ((int) r << 16) | ((int) g << 8) | (int) b;
    }
}
