package com.welritor.rcp.utils;

import java.math.BigDecimal;

/**
 * Null-safe text helpers.
 */
public class StringHelper {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * @return whether str equals one of the values
     */
    public static boolean equals(String str, String... values) {
        for (String value : values) {
            if (str == null ? value == null : str.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return whether str equals one of the values, case ignored
     */
    public static boolean equalsIgnoreCase(String str, String... values) {
        for (String value : values) {
            if (str == null ? value == null : str.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the object's text, "" for null
     */
    public static String obj2Strchar(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * @return the object's text, null for null
     */
    public static String obj2Str(Object obj) {
        return obj == null ? null : obj.toString();
    }

    /**
     * @return whether the text is a decimal number, e.g. "-1.5"
     */
    public static boolean isNumeric(String str) {
        if (isNullOrEmpty(str)) {
            return false;
        }
        try {
            new BigDecimal(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static StringBuilder concat(CharSequence... parts) {
        StringBuilder sb = new StringBuilder();
        for (CharSequence part : parts) {
            sb.append(part);
        }
        return sb;
    }
}
