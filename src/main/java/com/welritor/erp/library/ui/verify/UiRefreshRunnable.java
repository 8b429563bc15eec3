/*
 * Runnable posted to the UI thread that calls showDeviceAuth with the fragment's isTestAuth flag.
 */
package com.welritor.erp.library.ui.verify;

class UiRefreshRunnable implements Runnable {
    final ActivityFlowActions owner;

    UiRefreshRunnable(ActivityFlowActions owner) {
        this.owner= owner;
    }

    @Override
    public void run() {
        owner.activity.showDeviceAuth(owner.fragment.isTestAuth());
    }
}
