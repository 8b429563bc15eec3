/*
 * Builds the login guide screen in code: a header with logo, title and version text, and below it
 * a scroll view holding five slide views stacked in one FrameLayout. Subclasses supply the logo
 * and title. currentIndex records which page is on screen, and showPage moves to another page,
 * animating it in when asked. On back press and on destroy, every page gets onDestroyActivity, and
 * saveState records the current index along with the state of each page reached so far.
 */
package com.welritor.erp.library.ui.verify;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.log.FileLog;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.Components.SlideView;
import com.welritor.erp.library.account.SessionManager;
import com.welritor.erp.library.config.VersionHelper;

public abstract class BaseLoginGuideActivity extends Activity {
    /**
     * Drawable placed in the centered ImageView at the top of the header in onCreate.
     */
    protected abstract Drawable getLogo();

    /**
     * Text for the single-line, 20dp title shown under the logo.
     */
    protected abstract CharSequence getPageTitle();

    protected abstract void setupViews();

    protected abstract void setupListeners();

    /**
     * The five pages created in onCreate; an entry's position is the page index used by showPage
     * and currentIndex.
     */
    private SlideView[] slideViews;
    /**
     * Index into slideViews of the page on screen; showPage changes it and saveState writes it
     * under "currentViewNum".
     */
    private int currentIndex = 0;
    /**
     * Dismissed and set back to null in onDestroy when present.
     */
    private ProgressDialog progressDialog;

    /**
     * Joins the package's version name and code into one label, e.g. name "1.2" and code 5 end it
     * with "1.2(5)"; if the package lookup throws, the empty string is returned.
     */
    protected CharSequence getVersionText() {
        String ver = "";
        try {
            ver = String.format("版本号 %s(%d)", VersionHelper.getVersionName(this), VersionHelper.getVersionCode(this));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ver;
    }

    /**
     * Hook run by onBackPressed after the pages are torn down and before finish; empty here, so
     * subclasses may override it.
     */
    public void onExit() {

    }

    @Override
    public void onBackPressed() {
        // Null entries are skipped; finish then leads to onDestroy, which calls onDestroyActivity
        // on each page again.
        for (SlideView slideView : slideViews) {
            if (null != slideView) {
                slideView.onDestroyActivity();
            }
        }
        onExit();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionManager.updateTerminalUrl();
        // Root vertical layout: the header pane on top and the scroll view below it taking the
        // remaining height.
        LinearLayout frameLayout = new LinearLayout(this);
        frameLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout topPane = new LinearLayout(this);
        topPane.setOrientation(LinearLayout.VERTICAL);
        topPane.setGravity(Gravity.CENTER_HORIZONTAL);
        topPane.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(48), AndroidUtilities.dp(16), AndroidUtilities.dp(32));
        frameLayout.addView(topPane, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        topPane.addView(imageView, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT));
        imageView.setImageDrawable(getLogo());

        TextView pageTitle = new TextView(this);
        pageTitle.setTextColor(0xff212121);
        pageTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        pageTitle.setGravity(Gravity.CENTER);
        pageTitle.setSingleLine(true);
        topPane.addView(pageTitle, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT));
        pageTitle.setText(getPageTitle());

        TextView verText = new TextView(this);
        verText.setTextColor(0x8a000000);
        verText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        verText.setGravity(Gravity.CENTER);
        verText.setSingleLine(true);
        topPane.addView(verText, LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT));
        verText.setText(getVersionText());

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(0xffffffff);
        // fillViewport stretches the page container to the scroll view's height, so pages whose
        // height is MATCH_PARENT still fill the screen when their content is short.
        scrollView.setFillViewport(true);
        frameLayout.addView(scrollView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));

        FrameLayout frameLayout1 = new FrameLayout(this);
        scrollView.addView(frameLayout1);

        // ScrollView is a FrameLayout, so the params addView assigned are FrameLayout.LayoutParams
        // and the cast holds.
        ViewGroup.LayoutParams layoutParams = frameLayout1.getLayoutParams();
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
        frameLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        frameLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        frameLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        frameLayout1.setLayoutParams(frameLayoutParams);

        // Array order fixes the page numbers: index 0 is the first page shown, and callers of
        // showPage pass these positions.
        slideViews = new SlideView[5];
        slideViews[0] = new LoginCheckSlideView(this, this);
        slideViews[1] = new AuthServerView(this, this);
        slideViews[2] = new DeviceAuthView(this, this);
        slideViews[3] = new FacadeSelectView(this, this);
        slideViews[4] = new LoginPanelView(this, this);

        // Each page goes into the same FrameLayout with a 30dp top margin and side margins of 16dp
        // on tablets or 8dp otherwise; page 0 wraps its height while the others fill it.
        for (int i = 0; i < slideViews.length; i++) {
            slideViews[i].setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            frameLayout1.addView(slideViews[i]);
            layoutParams = slideViews[i].getLayoutParams();
            frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            frameLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            frameLayoutParams.height = i == 0 ? FrameLayout.LayoutParams.WRAP_CONTENT : FrameLayout.LayoutParams.MATCH_PARENT;
            frameLayoutParams.leftMargin = frameLayoutParams.rightMargin = AndroidUtilities.dp(AndroidUtilities.isTablet() ? 16 : 8);
            frameLayoutParams.topMargin = AndroidUtilities.dp(30);
            frameLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            slideViews[i].setLayoutParams(frameLayoutParams);
        }
        currentIndex = 0;
        // Second pass shows only page 0 and calls its onShow; the first loop set visibility but
        // never called onShow.
        for (int i = 0; i < slideViews.length; i++) {
            if (currentIndex == i) {
                slideViews[i].setVisibility(View.VISIBLE);
                slideViews[i].onShow();
            } else {
                slideViews[i].setVisibility(View.GONE);
            }
        }

        setContentView(frameLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (SlideView slideView : slideViews) {
            if (null != slideView) {
                slideView.onDestroyActivity();
            }
        }
        // Errors from dismiss are logged rather than rethrown, and the field is cleared in either
        // case.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                FileLog.e("app", e);
            }
            progressDialog = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    /**
     * Puts currentIndex in a new bundle, then lets pages 0 through currentIndex add their own keys
     * to that same bundle; any exception is logged and swallowed.
     */
    public void saveState(Bundle outState) {
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("currentViewNum", currentIndex);
            for (int i = 0; i <= currentIndex; i++) {
                SlideView slideView = slideViews[i];
                if (slideView != null) {
                    slideView.saveStateParams(bundle);
                }
            }
        } catch (Exception e) {
            FileLog.e("app", e);
        }
    }

    /**
     * Moves to page index and hands it params before it is shown. Above SDK 13 with forward true,
     * both pages animate for 300 ms: the new one starts a screen width off to one side and slides
     * to x 0, while the old one slides off the other way. The listeners handle the end of each
     * animation. With forward false, visibility is swapped at once.
     */
    public void showPage(int index, boolean forward, Bundle params, boolean backward) {
        if (Build.VERSION.SDK_INT > 13) {
            final SlideView outSlideView = slideViews[currentIndex];
            final SlideView newSlideView = slideViews[index];
            // currentIndex changes before any animation runs, so a state save during the slide
            // already records the new page.
            currentIndex = index;
            newSlideView.setParams(params);
            if (forward) {
                newSlideView.onShow();

                // On a 1080-pixel-wide display, backward starts the new page at x -1080 and sends
                // the old one to +1080; without backward the signs flip.
                float offset = AndroidUtilities.displaySize.x;

                if (backward) {
                    newSlideView.setX(-offset);
                } else {
                    newSlideView.setX(offset);
                }
                outSlideView.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new InsetsCallback(this, outSlideView)).setDuration(300).translationX(backward ? offset : -offset).start();
                newSlideView.animate().setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new SlideShowListener(this, newSlideView)).setDuration(300).translationX(0).start();
            } else {
                outSlideView.setVisibility(View.GONE);
                newSlideView.setVisibility(View.VISIBLE);
                newSlideView.onShow();
            }
        } else {
            // Platforms at or below SDK 13 always swap without animation, whatever forward and
            // backward are; setParams still comes before onShow.
            slideViews[currentIndex].setVisibility(View.GONE);
            currentIndex = index;
            slideViews[index].setParams(params);
            slideViews[index].setVisibility(View.VISIBLE);
            slideViews[index].onShow();
        }
    }
}
