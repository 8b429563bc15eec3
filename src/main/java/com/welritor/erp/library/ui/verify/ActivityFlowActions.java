/*
 * Adapts GuideFlowCallbacks to a GuideBaseActivity. abort finishes the activity and setLoading
 * toggles its progress indicator. proceed posts a UiRefreshRunnable so that showDeviceAuth runs on
 * the UI thread.
 */
package com.welritor.erp.library.ui.verify;

class ActivityFlowActions implements GuideFlowCallbacks {
    final GuideBaseActivity activity;
    final GuideFragment fragment;

    ActivityFlowActions(GuideBaseActivity activity, GuideFragment fragment) {
        this.activity= activity;
        this.fragment= fragment;
    }

    @Override
    public void abort() {
        activity.finish();
    }

    @Override
    public void proceed() {
        activity.runOnUiThread(new UiRefreshRunnable(this));
    }

    @Override
    public void setLoading(boolean loading) {
        activity.setProgressVisible(loading);
    }
}
