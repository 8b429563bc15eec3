package com.welritor.android.ui.Components;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * One page of a wizard that shows its pages one at a time under an ActionBar. The host asks the
 * page for its title and buttons, tells it when it is shown, passes the next and back presses
 * on, and saves and restores the page's parameters with the activity state.
 */
public class SlideView extends LinearLayout {

    public SlideView(Context context) {
        super(context);
    }

    /**
     * The title shown in the bar while this page is current.
     */
    public String getHeaderName() {
        return "";
    }

    public boolean needBackButton() {
        return false;
    }

    public boolean needNextButton() {
        return true;
    }

    public void setParams(Bundle params) {
    }

    public void onShow() {
    }

    public void onNextPressed() {
    }

    public void onBackPressed() {
    }

    public void onDestroyActivity() {
    }

    public void saveStateParams(Bundle bundle) {
    }

    public void restoreStateParams(Bundle bundle) {
    }
}
