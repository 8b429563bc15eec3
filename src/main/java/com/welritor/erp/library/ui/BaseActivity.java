/*
 * Base activity that wires an optional toolbar and an optional swipe-to-refresh layout found by
 * view id into the support action bar, and maps the Up button to finish(). setContentView looks up
 * the toolbar right after the layout is inflated. onPostCreate then finds the refresh layout,
 * gives it colors and a listener that calls back into onRefreshRequested, and sets where its
 * spinner appears. Subclasses override onRefreshRequested, canChildScrollUp and handleHomeItem to
 * change the refresh, scroll and Up behaviour.
 */
package com.welritor.erp.library.ui;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.welritor.erp.extend.widget.CanChildScrollUpCallback;
import com.welritor.erp.extend.widget.MultiSwipeRefreshLayout;
import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.DimenRes;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.config.LogUtils;
import com.welritor.erp.library.config.ThemeHelper;

import java.util.ArrayList;

public abstract class BaseActivity extends ActionBarActivity implements CanChildScrollUpCallback {
    private static final String logTag = LogUtils.getTag(BaseActivity.class);
    private static final TypeEvaluator argbEvaluator = new ArgbEvaluator();

    private ThemeHelper themeHelper;

    private Toolbar toolbar;
    private ArrayList<View> views = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean refreshing = false;
    private int requestCount = 0;
    private int pendingCount = 0;
    private int activeCount = 0;
    private boolean useProgressOffset = true;
    private int progressOffset;
    private int primaryDarkColor;
    private int statusBarColor;

    /**
     * Does nothing when the layout has no view with the refresh id. The scroll-up callback is only
     * registered when the view is the multi-child variant, which asks this activity's
     * canChildScrollUp before starting a pull.
     */
    private void initRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(ViewIds.swipe_refresh_layout);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(
                    ColorRes.refresh_progress_1, ColorRes.refresh_progress_2, ColorRes.refresh_progress_3);
            swipeRefreshLayout.setOnRefreshListener(new BaseActivityRefreshListener(this));
            if (swipeRefreshLayout instanceof MultiSwipeRefreshLayout) {
                ((MultiSwipeRefreshLayout) swipeRefreshLayout).setCanChildScrollUpCallback(this);
            }
        }
    }

    /**
     * Both offsets are a dimension resource plus progressOffset when useProgressOffset is set. For
     * example, a start margin of 16px with progressOffset 8 places the spinner's top at 24px. Runs
     * from onPostCreate, after initRefreshLayout, so the layout field is already resolved.
     */
    private void updateProgressOffset() {
        if (swipeRefreshLayout != null) {
            int paddingTop =
                    getResources().getDimensionPixelSize(DimenRes.swipe_refresh_progress_bar_start_margin) + (useProgressOffset ? progressOffset :
                            0);
            int paddingBottom = getResources().getDimensionPixelSize(DimenRes.swipe_refresh_progress_bar_end_margin) + (useProgressOffset ? progressOffset :
                    0);

            swipeRefreshLayout.setProgressViewOffset(false, paddingTop, paddingBottom);
        }
    }

    /**
     * Default Up behaviour closes this activity and reports the item as consumed.
     */
    protected boolean handleHomeItem(MenuItem item) {
        finish();
        return true;
    }

    /**
     * Called from the refresh listener when the user pulls to refresh; empty by default.
     */
    protected void onRefreshRequested() {
    }

    @Override
    public boolean canChildScrollUp() {
        // Returning false lets a pull gesture start a refresh at any scroll position, unless a
        // subclass overrides this.
        return false;
    }

    /**
     * Looks the toolbar up only once and caches it. It installs the toolbar as the support action
     * bar only if the current layout contains it, so before any content is set this returns null
     * and can be retried later.
     */
    protected Toolbar initToolbar() {
        if (this.toolbar == null) {
            this.toolbar = (Toolbar) findViewById(ViewIds.toolbar_actionbar);
            if (this.toolbar != null) {
                setSupportActionBar(this.toolbar);
            }
        }
        return toolbar;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Resolving the toolbar here makes it available to subclasses right after they set their
        // layout, before onPostCreate.
        initToolbar();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Up is enabled only if an action bar already exists at this point in creation.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        themeHelper = ThemeHelper.from(this);
        primaryDarkColor = getResources().getColor(ColorRes.theme_primary_dark);
        statusBarColor = primaryDarkColor;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Any non-Up item falls through to the platform handling below.
                return handleHomeItem(item);
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Done in onPostCreate so the subclass layout is already inflated when the refresh view is
        // looked up.
        initRefreshLayout();
        updateProgressOffset();
    }
}
