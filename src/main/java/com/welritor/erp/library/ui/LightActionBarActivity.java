/*
 * Activity base that gives the custom action bar a light look: a light background, dark back arrow
 * and title, semi-transparent black subtitle, overlay titles allowed and a divider shown. The
 * setter helpers apply the same text colors when subclasses change titles later.
 */
package com.welritor.erp.library.ui;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.base.BaseActionBarActivity;
import com.welritor.erp.library.DrawableRes;

public class LightActionBarActivity extends BaseActionBarActivity {

    /**
     * Skips the call when there is no action bar; the opaque color matches the other title
     * helpers.
     */
    protected void setBarTitle(ActionBar actionBar, CharSequence title) {
        if (actionBar != null) {
            actionBar.setTitle(title, 0xFF212121);
        }
    }

    protected void setBarOverlayTitle(ActionBar actionBar, String title) {
        if (actionBar != null) {
            actionBar.setTitleOverlayText(title, 0xFF212121);
        }
    }

    protected void setBarDivider(ActionBar actionBar, boolean needDivider) {
        // Unlike the other helpers, this has no null check, so the bar must exist.
        actionBar.needDivider(needDivider);
    }

    protected void setBarSubtitle(ActionBar actionBar, CharSequence title) {
        if (actionBar != null) {
            // The subtitle uses black at alpha 0x8A, which is lighter than the opaque title color.
            actionBar.setSubtitle(title, 0x8A000000);
        }
    }

    @Override
    protected void onSetupActionBar(ActionBar actionBar) {
        // Called by the base activity during bar setup; the divider is turned on last through the
        // shared helper.
        actionBar.setAllowOverlayTitle(true);
        actionBar.setBackgroundColor(0xFFEEEEEE);
        actionBar.setItemsBackground(DrawableRes.bar_selector);
        actionBar.setBackButtonImage(DrawableRes.ic_arrow_back_black_24dp);
        setBarDivider(actionBar, true);
    }
}
