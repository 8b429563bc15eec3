package com.welritor.erp.library.config;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateTimeUtils {

    /**
     * Milliseconds since the epoch of an ISO 8601 time with offset, such as
     * "2010-11-15T08:00:00.000+01:00".
     */
    public static long parseTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }
}
