package com.welritor.erp.bi.ui.activity;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

/**
 * The subclass keeps the LinkedTreeMap<String, String> type argument available at runtime for Gson.
 */
class StringMapTypeToken extends TypeToken<LinkedTreeMap<String, String>> {
    final ChangePasswordActivity activity;

    StringMapTypeToken(ChangePasswordActivity activity2) {
        super();
        activity = activity2;
    }
}
