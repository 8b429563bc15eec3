package com.welritor.crash;

import android.content.Context;
import android.content.Intent;

import com.welritor.erp.extend.crash.CrashHandler;
import com.welritor.erp.library.ui.preference.CrashFileFilter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Crash reporting for the app. init installs the project's CrashHandler as the default handler of
 * uncaught exceptions: it writes each crash to a ".crash" file, then passes the exception on to the
 * handler that was installed before. Files waiting from an earlier run are sent at the next start
 * (UploadCrashService); the user can also submit them under [报告问题]. The user id and user data
 * set after log-in go with the settings into each report.
 */
public class CrashReportHelper {
    private static InsetsCallback appInfo;
    private static String userId;
    private static final Map<String, String> userData = new LinkedHashMap<String, String>();

    public static void init(Context context, InsetsCallback callback) {
        appInfo = callback;
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));
        String[] waiting = context.getFilesDir().list(new CrashFileFilter());
        if (waiting != null && waiting.length > 0) {
            context.startService(new Intent("com.welritor.erp.action.UPLOAD_CRASH").setPackage(context.getPackageName()));
        }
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

    /**
     * What CrashHandler adds to each report: the report app id and channel of the settings, the
     * user id and the user data, in that order. Parts not yet set are left out.
     */
    public static Map<String, String> getReportInfo() {
        Map<String, String> info = new LinkedHashMap<String, String>();
        if (appInfo != null) {
            info.put("ReportAppId", appInfo.appId);
            info.put("ReportChannel", appInfo.channel);
        }
        if (userId != null) {
            info.put("UserId", userId);
        }
        info.putAll(userData);
        return info;
    }
}
