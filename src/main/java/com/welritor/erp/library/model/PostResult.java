/*
 * Parses a server reply whose JSON object maps string keys to string values into an error flag,
 * the error text and a typed value. The outer object is read as a flat string map, so the payload
 * under the RESULT key must itself be JSON text, which is decoded a second time.
 */
package com.welritor.erp.library.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.welritor.rcp.utils.JsonUtil;

import java.util.Map;

public class PostResult<T> {
    public final boolean hasError;
    public final String error;
    public final T value;

    /**
     * Null or empty JSON gives a result with no error and a null value. The "RESULT" payload is
     * read as valueType.
     */
    public PostResult(String json, TypeToken<T> valueType) {
        if (TextUtils.isEmpty(json)) {
            hasError = false;
            error = null;
            value = null;
        } else {
            Map<String, String> objectMap = JsonUtil.fromJson(json, new
                    TypeToken<Map<String, String>>() {
                    });
            if (objectMap.containsKey("ERROR")) {
                error = objectMap.get("ERROR");
                // An ERROR key whose value is null or empty still leaves hasError false, while
                // error keeps that value.
                hasError = !TextUtils.isEmpty(error);
            } else {
                hasError = false;
                error = null;
            }
            String valueStr = objectMap.containsKey("RESULT") ? objectMap.get("RESULT") : null;
            if (!TextUtils.isEmpty(valueStr)) {
                value = JsonUtil.fromJson(valueStr, valueType);
            } else {
                value = null;
            }
        }
    }
}
