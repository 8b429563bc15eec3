/*
 * Guide step callbacks where proceed calls showFacades with the fragment's isTestAuth flag and
 * abort calls showLoginAuth. setLoading toggles the activity's progress indicator.
 */
package com.welritor.erp.library.ui.verify;

class NextStepFlow implements GuideFlowCallbacks {
    final GuideBaseActivity activity;
    final GuideFragment fragment;

    NextStepFlow(GuideBaseActivity activity, GuideFragment fragment) {
        this.activity= activity;
        this.fragment= fragment;
    }

    @Override
    public void abort() {
        activity.showLoginAuth();
    }

    @Override
    public void proceed() {
        activity.showFacades(fragment.isTestAuth());
    }

    @Override
    public void setLoading(boolean loading) {
        activity.setProgressVisible(loading);
    }
}
