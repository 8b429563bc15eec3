/*
 * Converts between objects and JSON with a new Gson per call; the TypeToken keeps generic
 * parameters when parsing.
 */
package com.welritor.rcp.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * JSON through Gson.
 */
public class JsonUtil {

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return new Gson().fromJson(json, typeToken.getType());
    }

    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }
}
