/*
 * Pager adapter for HomeActivity that serves fragments through FragmentViewPagerAdapter and gives
 * the tab strip an icon per page from its own copy of the icon list.
 */
package com.welritor.erp.bi.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welritor.android.ui.Components.PagerSlidingTabStrip;
import com.welritor.android.ui.adapter.FragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class HomePagerAdapter extends FragmentViewPagerAdapter implements PagerSlidingTabStrip.IconTabProvider {
    final HomeActivity activity;
    private final List<Integer> iconResIds = new ArrayList<>();

    public HomePagerAdapter(HomeActivity activity2, FragmentManager fm, List<Integer> iconResIds2, List<Fragment> fragments) {
        super(fm, fragments);
        activity = activity2;
        iconResIds.clear();
        iconResIds.addAll(iconResIds2);
    }

    @Override
    public int getPageIconResId(int position) {
        // Position must be below the icon count; a page without a matching icon throws
        // IndexOutOfBoundsException.
        return iconResIds.get(position);
    }
}
