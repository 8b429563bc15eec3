package com.welritor.erp.library.config;

public class LogUtils {

    /**
     * The simple class name, cut to the 23 characters Android allows for a log tag.
     */
    public static String getTag(Class<?> cls) {
        String tag = cls.getSimpleName();
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }
}
