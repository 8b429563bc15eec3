/*
 * Maps the reply of a device authorization check to a state on LoginDeviceAuthFragment, and on
 * network failure offers a retry or exit dialog.
 */
package com.welritor.erp.library.ui.verify;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class DeviceAuthListener extends Listener {

    final LoginDeviceAuthFragment fragment;

    DeviceAuthListener(LoginDeviceAuthFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every reply first re-enables the buttons through the inverted setButtonsEnabled(false); "1"
     * gives state 1, "0" gives 0, and anything else, including null, gives -1.
     */
    public void handleResponse(String response) {
        int authState;

        fragment.setButtonsEnabled(false);
        if (TextUtils.equals(response, "1")) {//已授权
            authState = 1;
        } else if (TextUtils.equals(response, "0")) {//已申请，未审核
            // Only the authorized case leaves the next step as it was; both other branches disable
            // it.
            fragment.notifyNext(false);
            authState = 0;
        } else {//未申请授权
            fragment.notifyNext(false);
            authState = -1;
        }

        fragment.setAuthState(authState);

        // State -1 immediately starts a new application instead of waiting for a click.
        if (authState == -1) {
            fragment.applyAuth();
        }
    }

    @Override
    public void onError(NetroidError error) {
        fragment.notifyNext(false);
        fragment.setAuthState(-1);
        // Without an attached activity no dialog is shown, but the state has still been set to -1.
        if (fragment.getActivity() != null) {
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage("校验授权码异常:\n" + error.getDesc())
                    .setPositiveButton("重试", new RetryClickListener2(this))
                    .setNegativeButton("退出", new ExitClickListener(this))
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((String) response);
    }
}
