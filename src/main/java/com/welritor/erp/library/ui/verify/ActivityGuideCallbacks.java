/*
 * Routes DeviceLoginCallback events straight to a GuideBaseActivity: abort finishes it,
 * checkDevice calls setupListeners, proceed calls setupViews, and setLoading shows or hides the
 * activity's progress indicator.
 */
package com.welritor.erp.library.ui.verify;

class ActivityGuideCallbacks implements DeviceLoginCallback {
    final GuideBaseActivity activity;

    ActivityGuideCallbacks(GuideBaseActivity guideBaseActivity) {
        this.activity= guideBaseActivity;
    }

    @Override
    public void abort() {
        activity.finish();
    }

    @Override
    public void checkDevice() {
        activity.setupListeners();
    }

    @Override
    public void proceed() {
        activity.setupViews();
    }

    @Override
    public void setLoading(boolean loading) {
        activity.setProgressVisible(loading);
    }
}
