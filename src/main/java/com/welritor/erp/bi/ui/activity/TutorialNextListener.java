/*
 * Button handler for each tutorial step: it hides the current showcase, then asks HomeActivity for
 * the step after the one it was built with.
 */
package com.welritor.erp.bi.ui.activity;

import android.view.View;

class TutorialNextListener implements View.OnClickListener {
    final HomeActivity activity;
    final int index;

    TutorialNextListener(HomeActivity activity2, int index2) {
        activity = activity2;
        index = index2;
    }

    @Override
    public void onClick(View v) {
        activity.showcaseView.hide();
        activity.showTutorialStep(index + 1);
    }
}
