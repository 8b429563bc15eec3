package com.welritor.crash;

import android.content.Context;

import com.welritor.erp.extend.crash.CrashHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Crash reporting for the app. init installs the project's CrashHandler as the default handler of
 * uncaught exceptions: it writes each crash to a ".crash" file, which the user can submit later
 * under [报告问题], then passes the exception on to the handler that was installed before. The
 * user id and user data set after log-in are kept with the settings for the reports.
 */
public class CrashReportHelper {
    private static InsetsCallback appInfo;
    private static String userId;
    private static final Map<String, String> userData = new LinkedHashMap<String, String>();

    public static void init(Context context, InsetsCallback callback) {
        appInfo = callback;
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));
    }

    public static void setUserId(String id) {
        userId = id;
    }

    /**
     * A later value under the same key replaces the earlier one.
     */
    public static void addUserData(Context context, String key, String value) {
        userData.put(key, value);
    }
}
