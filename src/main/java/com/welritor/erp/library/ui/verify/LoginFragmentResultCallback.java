package com.welritor.erp.library.ui.verify;

import com.welritor.erp.library.account.LoginListener;
import com.welritor.erp.library.config.MessageHelper;

/**
 * The ERP login of the guide's last step: success ends the guide, any other outcome shows the
 * server's message and leaves the form usable again.
 */
class LoginFragmentResultCallback implements LoginListener {
    final LoginFragment fragment;

    LoginFragmentResultCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String account) {
        fragment.setLoginInProgress(false);
        fragment.notifyDone();
    }

    @Override
    public void onError(String code, String msg) {
        fragment.setLoginInProgress(false);
        MessageHelper.showShortToast(fragment.getActivity(), msg);
    }

    @Override
    public void onFailure(String code, String msg) {
        fragment.setLoginInProgress(false);
        MessageHelper.showShortToast(fragment.getActivity(), msg);
    }
}
