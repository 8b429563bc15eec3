/*
 * Receives login outcomes for ERPAuthActivity, and every outcome first hides the progress
 * indicator. Success starts the log service and then calls onLoginSuccess. Errors and failures
 * both shake the content layout and show the message as a short toast.
 */
package com.welritor.erp.library.ui.auth;

import com.welritor.erp.library.account.LoginListener;
import com.welritor.erp.library.config.AnimationHelper;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.log.LogServiceStarter;

class ERPAuthCallback implements LoginListener {
    final ERPAuthActivity activity;

    ERPAuthCallback(ERPAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String accountType) {
        activity.needHideProgress();
        // The log service is started before onLoginSuccess runs.
        LogServiceStarter.startLogService(activity);
        activity.onLoginSuccess();
    }

    @Override
    public void onError(String accountType, String message) {
        activity.needHideProgress();
        activity.contentLayout.startAnimation(AnimationHelper.createShakeAnimation());
        MessageHelper.showShortToast(activity, message);
    }

    @Override
    public void onFailure(String accountType, String message) {
        activity.needHideProgress();
        activity.contentLayout.startAnimation(AnimationHelper.createShakeAnimation());
        MessageHelper.showShortToast(activity, message);
    }
}
