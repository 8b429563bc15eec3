/*
 * Handles the server's answer to a phone number check from PhoneNumberView. It clears the
 * requesting flag and the progress indicator, saves the phone number, and moves the auth activity
 * to page 3 or page 2 depending on CODE, passing the same bundle along.
 */
package com.welritor.erp.library.ui.auth;

import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;
import com.welritor.erp.library.AppStrings;
import com.welritor.erp.library.auth.AuthPreferences;

class CheckPhoneAckDelegate implements Connect.AckDelegate {
    final PhoneNumberView authFragment;
    final String phone;
    final Bundle bundle;

    CheckPhoneAckDelegate(PhoneNumberView authFragment, String phone, Bundle bundle) {
        this.authFragment = authFragment;
        this.phone = phone;
        this.bundle = bundle;
    }

    @Override
    public void onResult(Message request, Message result) {
        authFragment.requesting = false;
        authFragment.activity.needHideProgress();
        // A null result means success, and the response is read as a Gson LinkedTreeMap. A null or
        // empty map leaves the page unchanged and shows no message.
        if (result == null) {
            ResponseProtocol responseProtocol = (ResponseProtocol) request.protocol;
            com.google.gson.internal.LinkedTreeMap data = (com.google.gson.internal.LinkedTreeMap) responseProtocol.getResponse();
            if (data != null && data.size() > 0) {
                String code = (String) data.get("CODE");
                // CODE 1 also puts the SMS value into the bundle under NeedSendSMS before showing
                // page 3. CODE 0 goes straight to page 2, and any other code shows an alert.
                if (TextUtils.equals("1", code)) {
                    AuthPreferences.setPhoneNumber(phone);
                    String sms = (String) data.get("SMS");
                    bundle.putString("NeedSendSMS", sms);
                    authFragment.activity.showPage(3, true, bundle, false);
                } else if (TextUtils.equals("0", code)) {
                    AuthPreferences.setPhoneNumber(phone);
                    authFragment.activity.showPage(2, true, bundle, false);
                } else {
                    authFragment.activity.needShowAlert(authFragment.activity.getString(AppStrings.app_name), "手机号码检测异常");
                }
            }
        } else {
            // Errors whose code is 0 are dropped without an alert.
            if (result.code != 0) {
                authFragment.activity.needShowAlert(authFragment.activity.getString(AppStrings.app_name), result.msg);
            }
        }
    }
}
