/*
 * Handles the server reply to a password change request: it hides the activity's progress
 * indicator, treats a response with no ERROR text as success and hands off to
 * AuthRedirect.redirectToAuth, and shows a failure toast otherwise.
 */
package com.welritor.erp.bi.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.bi.util.AuthRedirect;

class ChangePasswordCallback implements FacadeClient.FacadeCallback {
    final ChangePasswordActivity activity;

    ChangePasswordCallback(ChangePasswordActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onResult(Message request, Message error) {
        // Runs before any branch so the progress indicator is cleared on success, failure and
        // token timeout alike.
        activity.needHideProgress();
        if (error == null) {
            LinkedTreeMap response = (LinkedTreeMap) ((ResponseProtocol) request.protocol).getResponse();
            String errorMessage = null;
            if (response != null && response.size() > 0 && response.containsKey("ERROR")) {
                errorMessage = (String) response.get("ERROR");
            }
            // A missing key, an empty map or an empty ERROR string all count as success; for
            // example a response of {"ERROR": ""} still redirects and finishes the activity.
            if (TextUtils.isEmpty(errorMessage)) {
                AuthRedirect.redirectToAuth(activity, true);
                activity.finish();
            } else {
                Toast.makeText(activity, "修改密码失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "修改密码失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTokenTimeout(Message request) {
        activity.needHideProgress();
        Toast.makeText(activity, "请求被拒绝", Toast.LENGTH_SHORT).show();
    }
}
