/*
 * Keeps a SlidingFixTabLayout in step with its ViewPager. Drag progress moves the indicator and
 * scroll position in proportion, and a selection made while idle jumps straight to the page. Each
 * event is then passed on to the layout's pageListener.
 */
package com.welritor.android.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final SlidingFixTabLayout tabLayout;
    private int scrollState;

    TabPageChangeListener(SlidingFixTabLayout layout) {
        tabLayout = layout;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored so onPageSelected can tell a selection made while idle from one reached by
        // dragging or settling.
        scrollState = state;

        if (tabLayout.pageListener != null) {
            tabLayout.pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int tabStripChildCount = tabLayout.tabStrip.getChildCount();
        // Out-of-range positions return before the event is forwarded, so pageListener does not
        // receive those scroll events.
        if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
            return;
        }

        tabLayout.tabStrip.setIndicatorPosition(position, positionOffset);

        View selectedTitle = tabLayout.tabStrip.getChildAt(position);
        // Converts the fractional offset into pixels: a 200 px tab at offset 0.25 gives 50.
        int extraOffset = (selectedTitle != null) ? (int) (selectedTitle.getWidth() * positionOffset) : 0;
        SlidingFixTabLayout.scrollLayoutToTab(tabLayout, position, extraOffset);

        if (tabLayout.pageListener != null) {
            tabLayout.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // When idle, no onPageScrolled calls will follow to move the indicator, so the indicator
        // and scroll position are set directly.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            tabLayout.tabStrip.setIndicatorPosition(position, 0f);
            SlidingFixTabLayout.scrollLayoutToTab(tabLayout, position, 0);
        }

        // Selection state is updated whatever the scroll state.
        tabLayout.tabStrip.selectTab(position);

        if (tabLayout.pageListener != null) {
            tabLayout.pageListener.onPageSelected(position);
        }
    }
}
