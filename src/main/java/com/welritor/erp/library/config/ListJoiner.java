/*
 * Joins a list of strings into one string with a separator between items.
 */
package com.welritor.erp.library.config;

import android.text.TextUtils;

import java.util.ArrayList;

public class ListJoiner {

    public static String join(ArrayList<String> list, String separator) {
        // Both a null and an empty separator are rejected with NullPointerException.
        if (TextUtils.isEmpty(separator)) {
            throw new NullPointerException("分隔符不能为空");
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String item : list) {
            // The separator goes between items only; ["a","b","c"] with "," gives "a,b,c", and an
            // empty list gives an empty string.
            if (index > 0) {
                builder.append(separator);
            }
            builder.append(item);
            index++;
        }
        return builder.toString();
    }
}
