/*
 * Extends ViewPager to report every scroll change to an attached indicator, and counts its pages
 * from the adapter, giving zero when no adapter is set.
 */
package com.welritor.erp.extend.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Horizontally paged views that report their scrolling to an attached indicator.
 */
public class ViewFlow extends ViewPager {
    private ViewSwitchListener indicator;

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewsCount() {
        PagerAdapter adapter = getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    public void setFlowIndicator(ViewSwitchListener indicator) {
        this.indicator = indicator;
        // The link runs both ways: the indicator is given this flow, and from then on scroll
        // changes are forwarded to it.
        indicator.setViewFlow(this);
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (indicator != null) {
            // The call comes after ViewPager's own handling and passes the same arguments.
            indicator.onScrolled(h, v, oldh, oldv);
        }
    }
}
