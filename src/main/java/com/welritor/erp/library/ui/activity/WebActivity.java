/*
 * Base activity that builds its layout in code. A header frame holds the action bar with a thin
 * progress bar at its bottom, and a second frame holds a WebView. Subclasses load content through
 * getWebView. The chrome client attached at the end of onCreate updates the bar and calls
 * onLoadFinished when loading completes. Both getters return null until onCreate has run.
 */
package com.welritor.erp.library.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.ui.LightActionBarActivity;
import com.welritor.material.views.ProgressBarDeterminate;

public abstract class WebActivity extends LightActionBarActivity {

    private WebView webView;
    private ProgressBarDeterminate progressBar;

    /**
     * Called by ProgressChromeClient each time load progress reaches 100. Subclasses may leave it
     * empty.
     */
    protected abstract void onLoadFinished();

    protected WebView getWebView() {
        return webView;
    }

    protected ProgressBarDeterminate getProgressBar() {
        return progressBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBarLayout.LinearLayoutContainer linearLayoutContainer;
        {
            linearLayoutContainer = new ActionBarLayout.LinearLayoutContainer(this);

            ActionBar actionBar = new ActionBar(this);

            FrameLayout frameLayout = new FrameLayout(this);
            linearLayoutContainer.addView(frameLayout, LayoutHelper.createLinear(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            {
                frameLayout.addView(actionBar, LayoutHelper.createFrame(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                {
                    // The progress bar is added to the same FrameLayout after the action bar, with
                    // Gravity.BOTTOM, so it is drawn over the bar's bottom edge rather than taking
                    // its own row.
                    progressBar = new ProgressBarDeterminate(this);
                    progressBar.setBackgroundColor(getResources().getColor(ColorRes.theme_accent));
                    progressBar.setMinimumHeight(AndroidUtilities.dp(2.0f));
                    progressBar.setMax(AndroidUtilities.dp(2.0f));
                    // WebChromeClient reports progress from 0 to 100, which matches the range set
                    // here.
                    progressBar.setMax(100);
                    progressBar.setMin(0);

                    frameLayout.addView(progressBar, LayoutHelper.createFrame(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                }
            }

            setContentView(linearLayoutContainer, actionBar);

            actionBar.setBackgroundColor(0xFFffffff);
            actionBar.setBackButtonImage(DrawableRes.ic_close_grey600_24dp);
            // Menu clicks go to CloseMenuListener, which finishes this activity for item id -1.
            actionBar.setActionBarMenuOnItemClick(new CloseMenuListener(this));

            FrameLayout webFrameLayout = new FrameLayout(this);
            linearLayoutContainer.addView(webFrameLayout, LayoutHelper.createLinear(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            {
                webView = new WebView(this);
                webFrameLayout.addView(webView, LayoutHelper.createLinear(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

                // JavaScript, DOM storage, zoom, file access and script-opened windows are on for
                // every page any subclass loads.
                WebSettings settings = webView.getSettings();
                settings.setAllowFileAccess(true);
                settings.setSupportZoom(true);
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
            }
        }

        // The chrome client is attached last, after webView and progressBar are assigned, because
        // its progress callback reads the bar through getProgressBar.
        webView.setWebChromeClient(new ProgressChromeClient(this));
    }
}
