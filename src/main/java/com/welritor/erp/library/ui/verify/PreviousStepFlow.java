/*
 * Guide step callbacks where proceed calls showAppUpdate with the fragment's isTestAuth flag and
 * abort calls showLoginAuth. It differs from NextStepFlow only in proceed.
 */
package com.welritor.erp.library.ui.verify;

class PreviousStepFlow implements GuideFlowCallbacks {
    final GuideBaseActivity activity;
    final GuideFragment fragment;

    PreviousStepFlow(GuideBaseActivity activity, GuideFragment fragment) {
        this.activity= activity;
        this.fragment= fragment;
    }

    @Override
    public void abort() {
        activity.showLoginAuth();
    }

    @Override
    public void proceed() {
        activity.showAppUpdate(fragment.isTestAuth());
    }

    @Override
    public void setLoading(boolean loading) {
        activity.setProgressVisible(loading);
    }
}
