/*
 * Gson type token for a String result, used when parsing the terminal authorization reply.
 */
package com.welritor.erp.library.ui.verify;

import com.google.gson.reflect.TypeToken;

class ResponseTypeToken extends TypeToken<String> {
    final LoginCheckSlideView owner;

    ResponseTypeToken(LoginCheckSlideView owner) {
        this.owner= owner;
    }
}
