/*
 * Runnable that moves the intro activity on to authentication when it is posted and run.
 */
package com.welritor.erp.bi.ui.activity;

class IntroFinishTask implements Runnable {

    final IntroActivity activity;

    IntroFinishTask(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goToAuth();
    }
}
