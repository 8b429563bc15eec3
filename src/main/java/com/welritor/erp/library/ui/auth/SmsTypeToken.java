/*
 * Captures String as a Gson parse type and keeps the owning SmsResetPasswordView.
 */
package com.welritor.erp.library.ui.auth;

import com.google.gson.reflect.TypeToken;

class SmsTypeToken extends TypeToken<String> {
    final SmsResetPasswordView page;

    SmsTypeToken(SmsResetPasswordView page) {
        this.page = page;
    }
}
