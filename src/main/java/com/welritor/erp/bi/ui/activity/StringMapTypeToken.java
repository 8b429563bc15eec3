package com.welritor.erp.bi.ui.activity;

import com.google.gson.b.w;
import com.google.gson.reflect.TypeToken;

/**
 * The subclass keeps the w<String, String> type argument available at runtime for Gson.
 */
class StringMapTypeToken extends TypeToken<w<String, String>> {
    final ChangePasswordActivity activity;

    StringMapTypeToken(ChangePasswordActivity activity2) {
        super();
        activity = activity2;
    }
}
