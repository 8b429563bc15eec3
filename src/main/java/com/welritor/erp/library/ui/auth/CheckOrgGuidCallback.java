/*
 * Handles the reply to the organization-code check that OrganizationCodeView.onNextPressed sends.
 * It clears that view's requesting flag and always hides the progress dialog at the end.
 */
package com.welritor.erp.library.ui.auth;

import android.os.Bundle;

import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.AppStrings;

class CheckOrgGuidCallback implements FacadeClient.FacadeCallback {
    final OrganizationCodeView owner;
    final Bundle params;

    CheckOrgGuidCallback(final OrganizationCodeView owner, final Bundle params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public void onResult(Message request, Message response) {
        // This is cleared first, so a later next press can send a new check whatever the outcome.
        owner.requesting = false;
        // A null response is the success path: the string result is read from the request's own
        // protocol and passed on with the bundle holding OrganizationCode. A response with code 0
        // only hides progress.
        if (response == null) {
            String ipAddress = ((ResponseProtocol<String>) request.protocol).getResponse();
            owner.activity.onOrgCodeVerified(ipAddress, params);
        } else if (response.code != 0) {
            owner.activity.showAlert(owner.activity.getString(AppStrings.app_name), response.msg);
        }
        owner.activity.needHideProgress();
    }

    @Override
    public void onTokenTimeout(Message response) {

    }
}
