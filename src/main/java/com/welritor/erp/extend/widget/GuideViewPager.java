/*
 * View pager that passes its adapter's page count to a linked PagerIndicator whenever an adapter
 * is set.
 */
package com.welritor.erp.extend.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class GuideViewPager extends ViewPager {
    private PagerIndicator pagerIndicator;

    public GuideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // The indicator must be linked before setAdapter; a null adapter reports a count of 0.
        if (pagerIndicator != null) {
            int count = adapter == null ? 0 : adapter.getCount();
            pagerIndicator.setCount(count);
        }
    }

    public void setPagerIndicator(PagerIndicator pagerIndicator) {
        this.pagerIndicator = pagerIndicator;
    }
}
