/*
 * Turns the HTTP reply of an authorization state check into PreferenceForAuthorize's state, and
 * starts a new application when the reply maps to -1.
 */
package com.welritor.erp.library.ui.preference;

import android.text.TextUtils;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class AuthorizeRequestListener extends Listener {
    final PreferenceForAuthorize authorize;

    AuthorizeRequestListener(PreferenceForAuthorize authorize) {
        this.authorize = authorize;
    }

    public void handleResult(String result) {
        // The text "1" maps to 1 and "0" maps to 0; any other text, null included, stays -1 and
        // triggers applyAuthorize.
        int state = -1;
        if (TextUtils.equals(result, "1")) {
            state = 1;
        } else if (TextUtils.equals(result, "0")) {
            state = 0;
        }
        PreferenceForAuthorize.setState(authorize, state);
        if (state == -1) {
            this.authorize.applyAuthorize();
        }
    }

    @Override
    public void onError(NetroidError error) {
        MessageHelper.showShortToast(this.authorize.getContext(), error.getMessage());
        // A network error resets the state to -1 but, unlike an unknown reply, does not start a
        // new application.
        PreferenceForAuthorize.setState(this.authorize, -1);
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((String) result);
    }
}
