package com.welritor.rcp;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.TimeZone;

/**
 * Text and dates as the RCP stream carries them: text as UTF-8, dates as .NET ticks (100 ns units
 * since 0001-01-01) of the local wall-clock time.
 */
public class RCPBytesConverter {
    private static final long EPOCH_OFFSET_MILLIS = 62135596800000L;
    private static final long TICKS_PER_MILLI = 10000L;

    public static byte[] GetBytes(String str) throws UnsupportedEncodingException {
        return str.getBytes("UTF-8");
    }

    public static String GetString(byte[] bytes) throws UnsupportedEncodingException {
        return new String(bytes, "UTF-8");
    }

    /**
     * A null date gives 0, the .NET minimum date.
     */
    public static long GetTicks(Date date) {
        if (date == null) {
            return 0L;
        }
        long millis = date.getTime();
        long local = millis + TimeZone.getDefault().getOffset(millis);
        return (local + EPOCH_OFFSET_MILLIS) * TICKS_PER_MILLI;
    }

    public static Date GetDateTime(long ticks) {
        long local = ticks / TICKS_PER_MILLI - EPOCH_OFFSET_MILLIS;
        TimeZone zone = TimeZone.getDefault();
        long millis = local - zone.getOffset(local - zone.getOffset(local));
        return new Date(millis);
    }
}
