package com.welritor.erp.library.ui.verify;

import android.text.TextUtils;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

/**
 * The reply to a test terminal's application: an empty reply or "-1" failed, any other goes to the
 * check result as the dialog's reply does.
 */
class DeviceAuthApplyListener extends Listener {

    final LoginDeviceAuthFragment fragment;

    DeviceAuthApplyListener(LoginDeviceAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object response) {
        fragment.setButtonsEnabled(false);
        if (TextUtils.isEmpty((String) response) || TextUtils.equals((String) response, "-1")) {
            MessageHelper.showShortToast(fragment.getActivity(), "申请失败请重试");
        } else {
            fragment.onCheckResult((String) response);
        }
    }

    @Override
    public void onError(NetroidError error) {
        fragment.setButtonsEnabled(false);
        MessageHelper.showShortToast(fragment.getActivity(), error.getMessage());
    }
}
