/*
 * Main screen after sign-in: it loads the cached user, builds a tab strip over a ViewPager in code
 * and fills the pager with three fragments. It then checks for an app update, runs a tab-by-tab
 * showcase tutorial while tip_home is true, and records ERP session details for crash reports.
 * showTutorialStep and TutorialNextListener drive the tutorial through the shared showcaseView
 * field.
 */
package com.welritor.erp.bi.ui.activity;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.PagerSlidingTabStrip;
import com.welritor.android.ui.base.BaseActionBarActivity;
import com.welritor.crash.CrashReportHelper;
import com.welritor.erp.bi.R;
import com.welritor.erp.bi.util.DefaultPrefs;
import com.welritor.erp.bi.ui.fragment.HomeMyFragment;
import com.welritor.erp.bi.ui.fragment.ReportMenuFragment;
import com.welritor.erp.bi.ui.fragment.TemplateListFragment;
import com.welritor.erp.library.auth.UserCache;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.helper.AppUpdateChecker;
import com.welritor.erp.library.http.SessionCache;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActionBarActivity {

    /**
     * Package-visible so TutorialNextListener can hide the current step; null until the first
     * tutorial step is shown.
     */
    ShowcaseView showcaseView;

    private ViewPager viewPager;

    private PagerSlidingTabStrip tabStrip;

    private HomePagerAdapter pagerAdapter;

    /**
     * Attaches the app_server user name and the facade_app URL, database number and user to crash
     * reports; both facades must already be in SessionCache when this runs.
     */
    private void saveErpSettings() {
        FacadesEntity appServer = SessionCache.getInstance().getFacade("app_server");
        String userName = appServer.handleToken().first;
        CrashReportHelper.setUserId(userName);
        FacadesEntity app = SessionCache.getInstance().getFacade("facade_app");
        CrashReportHelper.addUserData(this, "ERPURL", app.getUrl());
        CrashReportHelper.addUserData(this, "ERPDB", app.getDbNumber());
        CrashReportHelper.addUserData(this, "ERPUser", app.handleToken().first);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserCache.loadUser();

        UserCache.requestUserConfig(HomeActivity.this);

        ActionBarLayout.LinearLayoutContainer contentView = new ActionBarLayout.LinearLayoutContainer(this);

        Resources resources = getResources();
        {
            LinearLayout topStripContainer = new LinearLayout(this);
            topStripContainer.setOrientation(LinearLayout.HORIZONTAL);
            topStripContainer.setBackgroundColor(resources.getColor(R.color.theme_primary));
            contentView.addView(topStripContainer, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, 48));

            tabStrip = new PagerSlidingTabStrip(this);
            tabStrip.setShouldExpand(true);
            tabStrip.setIndicatorHeight(AndroidUtilities.dp(2));
            tabStrip.setUnderlineHeight(0);
            tabStrip.setIndicatorColor(resources.getColor(R.color.theme_accent));
            tabStrip.setUnderlineColor(0xffe2e5e7);
            topStripContainer.addView(tabStrip, LayoutHelper.createLinear(0, 48, 1f));
        }

        {
            viewPager = new ViewPager(this);
            viewPager.setPageMargin(AndroidUtilities.dp(8));
            contentView.addView(viewPager, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        }

        setContentView(contentView);

        // Icons and fragments are paired by position: 0 report menu, 1 template list, 2 the
        // personal page; both lists must keep the same order and length.
        pagerAdapter = new HomePagerAdapter(this, getSupportFragmentManager(), iconResIds(), createFragments());
        viewPager.setAdapter(pagerAdapter);
        // The strip reads its tabs from the pager, so the adapter must be set first; the
        // tutorial's getTab lookups depend on these tabs.
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(0);

        AppUpdateChecker.checkForUpdate(HomeActivity.this);

        // The tutorial runs only while tip_home is true; it is set false once the last step is
        // passed or a step is dismissed with Back.
        boolean isFirst = DefaultPrefs.getBooleanPreference("tip_home");
        if (isFirst) {
            showTutorialStep(0);
        }
        saveErpSettings();
    }

    /**
     * Shows the tutorial bubble for tab index, or ends the tutorial once index reaches the tab
     * count. With three tabs, steps 0 and 1 get a next button and step 2 a close button; clicking
     * on step 2 calls this with 3, which is not below 3, so tip_home is cleared.
     */
    final void showTutorialStep(int index) {
        String title = null;
        String btnTitle = null;
        if (index < tabStrip.getTabCount()) {
            View targetView = tabStrip.getTab(index);
            if (index == 0) {
                title = "数据模块列表";
                btnTitle = "下一个";
            } else if (index == 1) {
                title = "我的工作表";
                btnTitle = "下一个";
            } else if (index == 2) {
                title = "个人信息";
                btnTitle = "关闭";
            }
            showShowcase(index, targetView, title, btnTitle);
        } else {
            // Past the last tab: the tutorial is done
            DefaultPrefs.putBooleanPreference("tip_home", false);
        }
    }

    /**
     * Builds a new ShowcaseView for each step and stores it in showcaseView, replacing the
     * previous one; the overridden button click advances to index + 1.
     */
    private void showShowcase(int index, View targetView, String title, String btnTitle) {
        showcaseView = new ShowcaseView.Builder(this)
                .withMaterialShowcase()
                .setTarget(new ViewTarget(targetView))
                .setStyle(R.style.CustomShowcaseTheme2)
                .setContentTitle(title)
                .build();
        showcaseView.setButtonText(btnTitle);
        showcaseView.overrideButtonClick(new TutorialNextListener(this, index));
        showcaseView.show();
    }

    private List<Integer> iconResIds() {
        List<Integer> iconResIds = new ArrayList<>();
        iconResIds.add(R.drawable.ic_home_white_24dp);
        iconResIds.add(R.drawable.ic_apps_white_24dp);
        iconResIds.add(R.drawable.ic_person_white_24dp);
        return iconResIds;
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ReportMenuFragment());
        fragments.add(new TemplateListFragment());
        fragments.add(new HomeMyFragment());
        return fragments;
    }

    /**
     * While a tutorial step is visible, Back hides it and clears tip_home so the tutorial does not
     * return on the next launch; otherwise it asks before exiting.
     */
    @Override
    public void onBackPressed() {
        if (showcaseView != null && showcaseView.isShowing()) {
            showcaseView.hide();
            DefaultPrefs.putBooleanPreference("tip_home", false);
        } else {
            // Only the negative button carries ExitConfirmListener, which finishes the activity;
            // the positive button just closes the dialog.
            new AlertDialog.Builder(this)
                    .setMessage("是否退出应用?")
                    .setPositiveButton("取消", null)
                    .setNegativeButton("确定", new ExitConfirmListener(this))
                    .create()
                    .show();
        }
    }
}
