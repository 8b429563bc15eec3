/*
 * A base activity showing a sequence of SlideView pages, stacked in one FrameLayout inside a
 * ScrollView below an action bar. onCreate gets the count from the subclass, builds every slide up
 * front, shows only the initial one and wires the done item to the current slide. Back is passed
 * to the current slide when the subclass says that slide handles it. Otherwise all slides are torn
 * down and the activity finishes after prepareFinish. Saving stores currentSlide and the state of
 * slides up to it.
 */
package com.welritor.erp.library.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.log.FileLog;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.base.BaseActionBarActivity;
import com.welritor.android.ui.ActionBar.ActionBarLayout.LinearLayoutContainer;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.DrawableRes;

public abstract class SlideBaseActivity extends BaseActionBarActivity {
    private ProgressDialog progressDialog;
    /**
     * Indexed by slide number. SlideActivityMenuClickListener reads this and currentSlide
     * directly.
     */
    SlideView[] slideViews;
    int currentSlide = 0;
    private int slideCount;

    protected abstract int getSlideCount();

    protected abstract SlideView createSlide(int slide);

    protected abstract boolean handlesBackPressed(int slide);

    protected abstract int getInitialSlide();

    public abstract void prepareFinish();

    @Override
    public void onBackPressed() {
        boolean backFinish = true;
        // If the current slide does not handle back, every slide gets onDestroyActivity before
        // finish, and onDestroy calls it again later.
        if (!handlesBackPressed(currentSlide)) {
            for (SlideView viewItem : slideViews) {
                if (viewItem != null) {
                    viewItem.onDestroyActivity();
                }
            }
        } else {
            backFinish = false;
            slideViews[currentSlide].onBackPressed();
        }
        if (backFinish) {
            prepareFinish();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayoutContainer linearLayoutContainer = new LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        linearLayoutContainer.addView(actionBar);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        linearLayoutContainer.addView(scrollView);
        FrameLayout frameLayout = new FrameLayout(this);
        scrollView.addView(frameLayout);
        // ScrollView is a FrameLayout, so addView gave the child FrameLayout.LayoutParams, which
        // are edited in place here.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams1.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams1.gravity = Gravity.TOP | Gravity.LEFT;
        frameLayout.setLayoutParams(layoutParams1);

        slideCount = getSlideCount();
        slideViews = new SlideView[slideCount];

        for (int i = 0; i < slideCount; i++) {
            slideViews[i] = createSlide(i);
        }
        for (int i = 0; i < slideCount; i++) {
            // At first slide 0 is visible and wrap-content, and the others are gone and
            // match-parent. Visibility is applied again below once the initial slide is known.
            slideViews[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            frameLayout.addView(slideViews[i]);
            layoutParams1 = (FrameLayout.LayoutParams) slideViews[i].getLayoutParams();
            layoutParams1.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams1.height = i == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams1.leftMargin = AndroidUtilities.dp(AndroidUtilities.isTablet() ? 26 : 18);
            layoutParams1.rightMargin = AndroidUtilities.dp(AndroidUtilities.isTablet() ? 26 : 18);
            layoutParams1.topMargin = AndroidUtilities.dp(30);
            layoutParams1.gravity = Gravity.TOP | Gravity.LEFT;
            slideViews[i].setLayoutParams(layoutParams1);
        }

        // getInitialSlide must return an index below getSlideCount, or the array accesses below
        // throw.
        currentSlide = getInitialSlide();

        actionBar.setTitle(slideViews[currentSlide].getHeaderName());
        for (int i = 0; i < slideViews.length; i++) {
            if (currentSlide == i) {
                // Image id 0 is passed when the slide needs no back button.
                actionBar.setBackButtonImage(slideViews[i].needBackButton() ? DrawableRes.ic_ab_back : 0);
                slideViews[i].setVisibility(View.VISIBLE);
                slideViews[i].onShow();
            } else {
                slideViews[i].setVisibility(View.GONE);
            }
        }

        setContentView(linearLayoutContainer, actionBar);

        final ActionBar myActionBar = getMyActionBar();
        myActionBar.setTitle(getString(AppStrings.app_name));
        myActionBar.setActionBarMenuOnItemClick(new SlideActivityMenuClickListener(this));
        myActionBar.createMenu().addItemWithWidth(1, DrawableRes.ic_done, AndroidUtilities.dp(56));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (SlideView viewItem : slideViews) {
            if (viewItem != null) {
                viewItem.onDestroyActivity();
            }
        }
        if (progressDialog != null) {
            // Errors from dismissing the dialog are logged rather than rethrown.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                FileLog.e("welritor", e);
            }
            progressDialog = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveSlideState(outState);
    }

    public void saveSlideState(Bundle outState) {
        try {
            Bundle bundle = outState;
            bundle.putInt("currentViewNum", currentSlide);

            // Only slides 0 through currentSlide save their params, so later pages keep no state.
            // With currentSlide 2, slides 0, 1 and 2 save.
            for (int i = 0; i <= currentSlide; i++) {
                if (slideViews[i] != null) {
                    slideViews[i].saveStateParams(bundle);
                }
            }
        } catch (Exception e) {
            FileLog.e("welritor", e);
        }
    }
}
