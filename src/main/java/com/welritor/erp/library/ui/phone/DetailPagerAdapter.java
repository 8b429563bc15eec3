/*
 * Supplies the detail screen's tab pages. Each TabItem in the SparseArray passed to setItems gives
 * a page title and a FragmentProvider that builds the page.
 */
package com.welritor.erp.library.ui.phone;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.welritor.erp.library.ui.bill.tab.TabItem;

class DetailPagerAdapter extends FragmentPagerAdapter {

    private SparseArray<TabItem> items;
    final BillFormDetailActivity activity;

    public DetailPagerAdapter(final BillFormDetailActivity activity, final FragmentManager fragmentManager){
        super(fragmentManager);
        this.activity = activity;
    }

    public void setItems(SparseArray<TabItem> items){
        this.items = items;
    }

    @Override
    public int getCount() {
        // Until setItems is called, the pager shows no pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // position is used as the SparseArray key, so the keys must run from 0 to size-1.
        // FragmentPagerAdapter calls this when it has no fragment for the position yet.
        return items.get(position).provider.getFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).title;
    }
}
