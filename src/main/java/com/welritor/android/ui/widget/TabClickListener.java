package com.welritor.android.ui.widget;

import android.view.View;

/**
 * Moves the pager to the page of the tab that was clicked.
 */
class TabClickListener implements View.OnClickListener {
    final SlidingFixTabLayout tabLayout;

    TabClickListener(SlidingFixTabLayout layout) {
        tabLayout = layout;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabLayout.tabStrip.getChildCount(); i++) {
            if (v == tabLayout.tabStrip.getChildAt(i)) {
                tabLayout.viewPager.setCurrentItem(i);
                return;
            }
        }
    }
}
