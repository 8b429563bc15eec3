/*
 * Guide step callbacks where abort and proceed both call showLogin with the fragment's isTestAuth
 * flag, so either outcome returns to login. setLoading toggles the progress indicator.
 */
package com.welritor.erp.library.ui.verify;

class RetryStepFlow implements GuideFlowCallbacks {
    final GuideBaseActivity activity;
    final GuideFragment fragment;

    RetryStepFlow(GuideBaseActivity activity, GuideFragment fragment) {
        this.activity= activity;
        this.fragment= fragment;
    }

    @Override
    public void abort() {
        activity.showLogin(fragment.isTestAuth());
    }

    @Override
    public void proceed() {
        activity.showLogin(fragment.isTestAuth());
    }

    @Override
    public void setLoading(boolean loading) {
        activity.setProgressVisible(loading);
    }
}
