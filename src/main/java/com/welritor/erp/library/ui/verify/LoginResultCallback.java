/*
 * Reports the outcome of a LoginPanelView login. Success starts the log service, stores the
 * remembered login and closes the panel. Error and failure both shake the user name field and the
 * login button, then toast the server's message.
 */
package com.welritor.erp.library.ui.verify;

import com.welritor.erp.library.account.LoginListener;
import com.welritor.erp.library.log.LogServiceStarter;
import com.welritor.erp.library.config.AnimationHelper;
import com.welritor.erp.library.config.MessageHelper;

class LoginResultCallback implements LoginListener {
    final LoginPanelView view;

    LoginResultCallback(LoginPanelView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String Message) {
        // Progress is cleared first on every path, so the button is usable again whatever follows.
        view.setLoginInProgress(false);
        LogServiceStarter.startLogService(view.getContext());
        view.updateRememberedLogin();
        view.closeLogin();
    }

    @Override
    public void onError(String statusCode, String Message) {
        view.setLoginInProgress(false);
        view.usernameEdit.startAnimation(AnimationHelper.createShakeAnimation());
        view.loginButton.startAnimation(AnimationHelper.createShakeAnimation());
        MessageHelper.showShortToast(view.getContext(),Message);
    }

    @Override
    public void onFailure(String statusCode, String Message) {
        view.setLoginInProgress(false);
        view.usernameEdit.startAnimation(AnimationHelper.createShakeAnimation());
        view.loginButton.startAnimation(AnimationHelper.createShakeAnimation());
        MessageHelper.showShortToast(view.getContext(),Message);
    }
}
