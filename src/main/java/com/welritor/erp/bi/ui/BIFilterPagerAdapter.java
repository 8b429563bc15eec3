/*
 * Feeds a two-page tab pager, creating a new fragment and a fixed tab title for each position.
 */
package com.welritor.erp.bi.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welritor.erp.bi.ui.fragment.MenuFragment;
import com.welritor.erp.bi.ui.fragment.TemplateMenuFragment;

class BIFilterPagerAdapter extends FragmentPagerAdapter {
    public BIFilterPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns null for any position other than 0 or 1.
     */
    public String getTabTitle(int i) {
        String title = null;
        switch (i) {
            case 0:
                title = "功能模块";
                break;
            case 1:
                title = "我的工作表";
                break;
        }

        return title;
    }

    @Override
    public int getCount() {
        // The count is fixed at 2, so the pager only asks for positions 0 and 1, and both switch
        // statements cover exactly those.
        return 2;
    }

    @Override
    public Fragment getItem(int i) {
        // A position outside 0 or 1 would return a null fragment.
        Fragment fragment = null;
        switch (i) {
            case 0:
                fragment = new MenuFragment();
                break;
            case 1:
                fragment = new TemplateMenuFragment();
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return getTabTitle(i);
    }
}
