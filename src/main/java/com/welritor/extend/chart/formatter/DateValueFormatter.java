package com.welritor.extend.chart.formatter;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats dates with the format setting read as a SimpleDateFormat pattern, for example
 * "yyyy-MM-dd". Without a setting, or for text that is no date, the text is shown as it is.
 */
public class DateValueFormatter extends ValueFormatter {
    private static final String[] SOURCE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"
    };

    public DateValueFormatter(String formatSettings) {
        super(formatSettings);
    }

    @Override
    public String format(String value) {
        if (TextUtils.isEmpty(formatSettings) || TextUtils.isEmpty(value)) {
            return value;
        }
        Date date = parse(value);
        if (date == null) {
            return value;
        }
        try {
            return new SimpleDateFormat(formatSettings).format(date);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    private static Date parse(String value) {
        for (String pattern : SOURCE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setLenient(false);
            try {
                return format.parse(value);
            } catch (ParseException ignore) {
            }
        }
        return null;
    }
}
