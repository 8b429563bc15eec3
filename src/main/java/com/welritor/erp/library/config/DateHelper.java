package com.welritor.erp.library.config;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateHelper {

    /**
     * Accepts "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" and "yyyy-MM-dd", also with "/" or "T" as
     * separators.
     */
    public static Date parseDate(String text) throws ParseException {
        if (TextUtils.isEmpty(text)) {
            throw new ParseException("空日期", 0);
        }
        String value = text.trim().replace('/', '-').replace('T', ' ');
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                format.setLenient(false);
                return format.parse(value);
            } catch (ParseException ignore) {
                // try the next pattern
            }
        }
        throw new ParseException(text, 0);
    }

    /**
     * A null date gives ""; an empty pattern means "yyyy-MM-dd".
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return format(date, TextUtils.isEmpty(pattern) ? "yyyy-MM-dd" : pattern);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static Date now() {
        return new Date();
    }

    /**
     * A Date is returned as it is, and text is parsed; null or unreadable text gives null.
     */
    public static Date toDate(Object value) {
        if (value instanceof Date) {
            return (Date) value;
        }
        try {
            return value == null ? null : parseDate(value.toString());
        } catch (ParseException e) {
            return null;
        }
    }
}
