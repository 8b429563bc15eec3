/*
 * Reacts to the reply of an authorization application: the text "0" sets PreferenceForAuthorize's
 * state to 0 directly, and any other text starts a fresh state check through checkAuthorize.
 */
package com.welritor.erp.library.ui.preference;

import android.text.TextUtils;

class AuthorizeResultListener implements ServerResultListener {
    final PreferenceForAuthorize authorize;

    AuthorizeResultListener(PreferenceForAuthorize authorize) {
        this.authorize = authorize;
    }

    @Override
    public void onSuccess(String result) {
        if (TextUtils.equals(result, "0")) {
            PreferenceForAuthorize.setState(this.authorize, 0);
        } else {
            this.authorize.checkAuthorize();
        }
    }
}
