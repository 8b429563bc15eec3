package com.welritor.erp.extend.widget;

/**
 * Shows which page of a GuideViewPager is on screen; the pager tells it how many pages there are.
 */
public interface PagerIndicator {
    void setCount(int count);
}
