/*
 * Hides the sync progress indicator once authentication sync ends, then passes the success flag to
 * the activity's delayed finish.
 */
package com.welritor.erp.bi.ui.activity;

import android.view.View;

import com.welritor.erp.library.auth.AuthSyncListener;

class IntroCallback implements AuthSyncListener {

    final IntroActivity activity;

    IntroCallback(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSyncFinished(boolean success) {
        activity.syncProgress.setVisibility(View.GONE);
        activity.finishAfterDelay(success);
    }
}
