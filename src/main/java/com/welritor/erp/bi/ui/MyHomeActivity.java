/*
 * Home screen with a two-page ViewPager under a sliding tab strip and one drawer entry. Page
 * changes update currentTab and invalidate the options menu, and both menu callbacks rebuild the
 * menu from currentTab, so the add button appears only on the Templates page. That button starts
 * BIActivity, and the settings intent opens SettingActivity with an empty template guid.
 */
package com.welritor.erp.bi.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.welritor.android.github.materialdrawer.model.PrimaryDrawerItem;
import com.welritor.android.github.materialdrawer.model.interfaces.IDrawerItem;
import com.welritor.erp.bi.R;
import com.welritor.android.ui.widget.SlidingFixTabLayout;
import com.welritor.erp.library.ui.BaseHomeActivity;
import com.welritor.erp.library.ui.preference.AccountSettingActivity;

import java.util.ArrayList;
import java.util.List;

public class MyHomeActivity extends BaseHomeActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private BIFilterPagerAdapter pagerAdapter;
    private SlidingFixTabLayout tabLayout;
    /**
     * Null until the first page selection, so the menu has no add button when the screen first
     * opens.
     */
    private HomeTab currentTab;

    /**
     * Despite the name, no dialog is shown: it starts BIActivity with no extras.
     */
    private void showStartItemDialog() {
        Intent activity = new Intent(this, BIActivity.class);
        startActivity(activity);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected List<IDrawerItem> createMainItems() {
        List<IDrawerItem> items = new ArrayList<>();

        // The only drawer item; it is identified as 200 and made non-checkable below.
        PrimaryDrawerItem indexItem = new PrimaryDrawerItem().withName("首页").withIcon(R.drawable.ic_drawer_map).withIdentifier(200);

        PrimaryDrawerItem item0 = (PrimaryDrawerItem) indexItem.withCheckable(false);
        items.add(item0);
        return items;
    }

    @Override
    protected Intent getSettingsIntent() {
        Intent activity = new Intent(MyHomeActivity.this, SettingActivity.class);
        // The guid is passed as an empty string, while the name extra is filled in.
        activity.putExtra("templates_guid", "");
        activity.putExtra("templates_name", "我的工作表");
        return activity;
    }

    @Override
    protected Intent getManageAccountIntent() {
        return new Intent(this, AccountSettingActivity.class);
    }

    /**
     * Refresh requests do nothing on this screen.
     */
    @Override
    protected void onRefreshRequested() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("Welritor BI");

        tabLayout = (SlidingFixTabLayout) findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new BIFilterPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        Resources resources = getResources();
        tabLayout.setSelectedIndicatorColors(resources.getColor(R.color.tab_selected_strip));
        tabLayout.setDistributeEvenly(true);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from stacking duplicate items.
        menu.clear();
        if (currentTab == HomeTab.Templates) {
            menu.add(0, 0, 0, "添加工作表").setIcon(R.drawable.ic_note_add_white_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Id 0 is the add item built in both menu callbacks; other ids go to the base class.
        if (id == 0) {
            showStartItemDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Same build as onPrepareOptionsMenu, so the first menu and later refreshes agree.
        menu.clear();
        if (currentTab == HomeTab.Templates) {
            menu.add(0, 0, 0, "添加工作表").setIcon(R.drawable.ic_note_add_white_24dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only position 1 is the Templates page; 0 and any other position count as Reports.
        if (position == 1) {
            currentTab = HomeTab.Templates;
        } else {
            currentTab = HomeTab.Reports;
        }
        // Makes the system re-run the menu callbacks, so the add button follows the tab.
        invalidateOptionsMenu();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
