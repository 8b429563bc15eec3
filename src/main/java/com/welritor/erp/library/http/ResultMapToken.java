/*
 * Gson type token that lets JsonUtil parse a response into a HashMap<String, Object>.
 */
package com.welritor.erp.library.http;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ResultMapToken extends TypeToken<HashMap<String, Object>> {
    final HandlerListener outer;

    ResultMapToken(HandlerListener outer) {
        this.outer = outer;
    }
}
