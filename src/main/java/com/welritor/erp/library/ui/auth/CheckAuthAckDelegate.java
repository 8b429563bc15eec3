/*
 * Handles the reply to the device authorization check started by
 * ERPSettingActivity.checkDeviceAuth. It clears the checking state, parses the JSON RESULT, stores
 * it on the activity and rebuilds the rows, or shows an error message instead.
 */
package com.welritor.erp.library.ui.auth;

import android.text.TextUtils;

import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;
import com.welritor.erp.library.auth.AuthPreferences;

import org.json.JSONObject;

class CheckAuthAckDelegate implements Connect.AckDelegate {
    final ERPSettingActivity activity;

    CheckAuthAckDelegate(ERPSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message request, Message result) {
        activity.setChecking(false);
        // A null result means the request succeeded, and the response body is read from the
        // request's protocol. A non-null result carries the error message. A missing RESULT key
        // throws and ends in the parse error message.
        if (result == null) {
            ResponseProtocol responseProtocol = (ResponseProtocol) request.protocol;
            try {
                JSONObject object = new JSONObject((String) responseProtocol.getResponse());
                String resultCode = object.getString("RESULT");
                boolean facadeAuthError = true;
                // Only -1, 0 and 1 count as valid. Any other code clears authResult and shows a
                // status error row.
                if ((TextUtils.equals("-1", resultCode) || TextUtils.equals("0", resultCode) || TextUtils.equals("1", resultCode))) {
                    facadeAuthError = false;
                    if (!TextUtils.equals(resultCode, activity.authResult)) {
                        // Facade authorization opens only when the result changes to 1 and no auth
                        // timestamp is stored yet. Repeated checks with an unchanged result do not
                        // reopen it.
                        if (TextUtils.equals("1", resultCode) && !AuthPreferences.hasAuthTimestamp()) {
                            activity.openFacadeAuth();
                        }
                    }
                    activity.authResult = resultCode;
                    activity.refreshRows();
                }
                if (facadeAuthError) {
                    activity.authResult = null;
                    activity.setAuthMessage("检测授权状态异常");
                }
            } catch (Exception e) {
                activity.setAuthMessage("解析数据异常");
            }
        } else {
            activity.setAuthMessage("检测授权异常:" + result.msg);
        }
    }

}
