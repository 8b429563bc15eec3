/*
 * Starts authentication on the first click only: the activity's hasStarted flag is set before
 * navigating, so later clicks do nothing.
 */
package com.welritor.erp.bi.ui.activity;

import android.view.View;

class IntroClickListener implements View.OnClickListener {

    final IntroActivity activity;

    IntroClickListener(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.hasStarted) {
            activity.hasStarted = true;
            activity.goToAuth();
        }
    }
}
