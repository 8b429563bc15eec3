/*
 * setViewPager stores the pager, registers a PageListener and builds one tab per adapter page
 * inside tabsContainer. The child index there equals the page position. PageListener updates
 * currentPosition and currentPositionOffset while the pager scrolls and scrolls the strip to keep
 * the tab in view. It then invalidates, and onDraw uses those two fields to slide the indicator
 * between neighbouring tabs. tabCount is shared by all of these and guards every child lookup. The
 * colour and height setters only invalidate, so they take effect on the next draw.
 */
package com.welritor.android.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;

/**
 * A row of tabs bound to a ViewPager: one tab per page, an indicator under the current tab that
 * follows the pager's scroll, and an underline along the bottom. Adapters that implement
 * IconTabProvider get icon tabs, the others text tabs from getPageTitle.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Implemented by a pager adapter whose tabs show icons.
     */
    public interface IconTabProvider {
        int getPageIconResId(int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint rectPaint;
    private ViewPager pager;

    /**
     * The adapter count at the last rebuild. The guards in onDraw, scrollToChild and
     * onPageScrolled rely on it matching the number of tabs.
     */
    private int tabCount;
    private int currentPosition;
    /**
     * The fraction, from 0 up to 1, of the way from currentPosition to the next page, as reported
     * by onPageScrolled.
     */
    private float currentPositionOffset;

    private int indicatorColor = 0xff666666;
    private int underlineColor = 0x1a000000;
    private int indicatorHeight = AndroidUtilities.dp(8);
    private int underlineHeight = AndroidUtilities.dp(2);
    private boolean shouldExpand;
    private int tabPadding = AndroidUtilities.dp(24);
    /**
     * The last scroll applied, so scrollToChild can skip repeated scrollTo calls.
     */
    private int lastScrollX;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // Without this, the view would skip onDraw, which is where the underline and indicator are
        // painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        // The pager must already have an adapter, since the rebuild reads its count directly.
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Removing old tabs first keeps child indices equal to page positions.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            if (adapter instanceof IconTabProvider) {
                addIconTab(i, ((IconTabProvider) adapter).getPageIconResId(i));
            } else {
                CharSequence title = adapter.getPageTitle(i);
                // A null title yields an empty text tab.
                addTextTab(i, title != null ? title.toString() : "");
            }
        }
        // Marks the pager's current page as selected before any scroll event arrives.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void addIconTab(int position, int resId) {
        ImageView tab = new ImageView(getContext());
        tab.setScaleType(ImageView.ScaleType.CENTER);
        tab.setImageResource(resId);
        addTab(position, tab);
    }

    private void addTextTab(int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        addTab(position, tab);
    }

    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // When expanding, padding is 0 and weight 1 splits the width evenly. Otherwise each tab
        // wraps its content with tabPadding on both sides.
        tab.setPadding(shouldExpand ? 0 : tabPadding, 0, shouldExpand ? 0 : tabPadding, 0);
        tabsContainer.addView(tab, position, shouldExpand
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            // The selected state lets state-list colours or drawables mark the current tab.
            tabsContainer.getChildAt(i).setSelected(i == currentPosition);
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        // For example, a tab with left edge 300px and offset 40px gives 340px, before the padding
        // step below.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Subtracting tabPadding leaves a little of the previous tab visible. Only the very first
        // position with no offset scrolls to the tab's bare left edge.
        if (position > 0 || offset > 0) {
            newScrollX -= tabPadding;
        }
        // Skipping unchanged values avoids a scrollTo on every scroll callback.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        rectPaint.setColor(underlineColor);
        // The underline spans the whole tab row, which can be wider than this view.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // For example, with the current tab at 0–100px, the next at 100–250px and an offset of
        // 0.4, the indicator runs from 40 to 160px.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Ignores pages beyond the tabs built at the last rebuild.
            if (position >= tabCount) {
                return;
            }
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The pixel offset is the scroll fraction times the current tab's width, so the strip
            // moves in step with the pager.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once scrolling settles, the strip aligns to the final page with no offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // The offset is reset so the indicator sits fully on the selected tab until the next
            // scroll event.
            currentPositionOffset = 0f;
            updateTabStyles();
            invalidate();
        }
    }

    public int getTabCount() {
        return tabCount;
    }

    public View getTab(int position) {
        // For a position outside the tabs, getChildAt returns null.
        return tabsContainer.getChildAt(position);
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        // The value is in pixels, unlike the dp-based defaults.
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    /**
     * Gives every tab an equal share of the width; set it before setViewPager.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }
}
