/*
 * Handles the reply to the server-account login that AuthServerView starts. Every outcome first
 * unlocks that view's form. Success opens page 2 and passes the view's test flag under
 * "IsTestAccount". Both error paths show the same short toast and stay on the page.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;
import android.widget.Toast;

import com.welritor.erp.library.account.LoginListener;

class AuthLoginCallback implements LoginListener {
    final AuthServerView view;

    AuthLoginCallback(AuthServerView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String account) {
        view.setLoading(false);
        Bundle data = new Bundle();
        // The receiving page reads the flag under this same key, as FacadeSelectView.setParams and
        // LoginPanelView.setParams do.
        data.putBoolean("IsTestAccount", view.testAccount);
        view.activity.showPage(2, true, data, false);
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        view.setLoading(false);
        Toast.makeText(view.getContext(), "登录验证服务器异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        view.setLoading(false);
        Toast.makeText(view.getContext(), "登录验证服务器异常", Toast.LENGTH_SHORT).show();
    }
}
