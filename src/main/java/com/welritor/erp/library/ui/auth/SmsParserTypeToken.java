/*
 * Captures String as the reply type for SmsCodeView's JSON parser.
 */
package com.welritor.erp.library.ui.auth;

import com.google.gson.reflect.TypeToken;

class SmsParserTypeToken extends TypeToken<String> {
    final SmsCodeView owner;

    SmsParserTypeToken(SmsCodeView owner) {
        this.owner = owner;
    }
}
