/*
 * Turns raw field values into display text for booleans, dates, mapped values and templates.
 * isTrue and toText are the shared base: isTrue tests the value's text against "1" and "true"
 * through StringHelper.equalsIgnoreCase, and toText maps null to an empty string. Date parsing and
 * formatting go through DateHelper.
 */
package com.welritor.erp.library.config;

import android.text.TextUtils;

import com.welritor.rcp.utils.StringHelper;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;

/**
 * 值转换器
 */
public class ValueFormatter {

    public static int normalColor = -12684771;
    public static int highlightColor = -6290402;

    /**
     * 获取bool的intValue
     */
    public static int toBoolInt(Object value) {
        return isTrue(value) ? 1 : 0;
    }

    /**
     * 格式化date
     */
    public static String formatDate(Object value, String dateFormatString) {
        Date date = null;
        // A Date skips parsing and is only formatted.
        if (value instanceof Date) {
            date = (Date) value;
        } else {
            String text = toText(value);
            try {
                date = DateHelper.parseDate(text);
            } catch (ParseException ignore) {
                // Text that DateHelper cannot parse is returned unchanged, so a malformed date is
                // shown as it was typed instead of failing.
                return text;
            }
        }
        return DateHelper.formatDate(date, dateFormatString);
    }

    /**
     * A date, or text read as one, written as "yyyy-MM-dd HH:mm:ss"; other text is returned as it
     * was.
     */
    public static String formatDateTime(Object value) {
        return formatDate(value, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "是" for a true value (see isTrue), else "否".
     */
    public static String formatBoolean(Object value) {
        return isTrue(value) ? "是" : "否";
    }

    /**
     * 格式化值映射，如果缺少映射信息直接返回0或1
     *
     * @param value         需要映射的值
     * @param sourceIsBool  值是否为bool
     * @param boolMapString 值的映射规则
     * @return 映射后的值
     */
    public static String formatMappedValue(Object value, boolean sourceIsBool, String boolMapString) {
        // This is computed before the sourceIsBool check, but it is used only on the bool path
        // below.
        int intValue = toBoolInt(value);
        if (!sourceIsBool) {
            return toText(value);
        }

        if (!TextUtils.isEmpty(boolMapString)) {
            // ItemFormatParser.parseMap splits the rule with "," as separator, and the result is
            // looked up by "0" or "1"; for example, a value of "true" gives key "1", and that
            // key's mapped text is returned if present.
            HashMap<String, String> boolMap = ItemFormatParser.parseMap(boolMapString, ",");
            String key = String.valueOf(intValue);
            if (boolMap != null && boolMap.size() > 0 && boolMap.containsKey(key)) {
                return boolMap.get(key);
            }
        }

        // With no rule, or with no entry for the key, the bare "0" or "1" is returned.
        return String.valueOf(intValue);
    }

    public static String formatTemplate(Object value, boolean sourceIsBool, String template) {
        String text = toText(value);
        if (sourceIsBool && !TextUtils.isEmpty(template)) {
            // String.replace substitutes every "{0}"; for example, the template "{0} pcs" with
            // value 5 gives "5 pcs". A non-bool source, or an empty template, returns plain text.
            return template.replace("{0}", text);
        }
        return text;
    }

    public static boolean isTrue(Object value) {
        // null is never true; any other value is judged by its toString text.
        return value != null && StringHelper.equalsIgnoreCase(value.toString(), "1", "true");
    }

    public static String toText(Object value) {
        return value == null ? "" : value.toString();
    }
}
