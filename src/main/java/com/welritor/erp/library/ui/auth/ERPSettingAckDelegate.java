/*
 * Handles the reply to an ERP authorization check. A successful reply is JSON whose RESULT value
 * is stored on the activity. A result of "1" opens the facade authorization, and the settings rows
 * are then rebuilt. A network error is shown as a toast.
 */
package com.welritor.erp.library.ui.auth;

import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;

import org.json.JSONException;
import org.json.JSONObject;

class ERPSettingAckDelegate implements Connect.AckDelegate {
    private final ERPSettingActivity activity;

    ERPSettingAckDelegate(ERPSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message message, Message errorMessage) {
        // Hide the progress dialog first so it is dismissed on every outcome, including a parse
        // failure.
        activity.needHideProgress();
        if (errorMessage == null) {
            ResponseProtocol response = (ResponseProtocol) message.protocol;
            try {
                JSONObject responseEntity = new JSONObject((String) response.getResponse());
                // getString throws JSONException when RESULT is absent, so a reply without it
                // lands in the catch below.
                activity.authResult = responseEntity.getString("RESULT");
                if (TextUtils.equals("1", activity.authResult)) {
                    activity.openFacadeAuth();
                }
                activity.refreshRows();
            } catch (JSONException e) {
                // On a parse failure only the message is set, and refreshRows is skipped.
                activity.setAuthMessage("解析返回数据异常");
            }
        } else {
            Toast.makeText(activity, errorMessage.msg, Toast.LENGTH_SHORT).show();
        }
    }
}
