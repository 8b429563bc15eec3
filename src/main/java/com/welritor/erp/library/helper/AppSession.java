/*
 * Two static helpers: one asks ActivityManager whether this app's process is in the foreground,
 * and the other opens HelpActivity with a title and a url.
 */
package com.welritor.erp.library.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.ui.activity.HelpActivity;

import java.util.List;

public class AppSession {

    /**
     * Whether this app's process is the one the user sees now.
     */
    public static boolean isAppInForeground() {
        Context context = RootApplication.applicationContext;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null manager or a null process list counts as not in the foreground, and the method
        // returns false.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the process named after the package is checked, and the first match
                // decides; for example, IMPORTANCE_VISIBLE gives false.
                if (context.getPackageName().equals(process.processName)) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /**
     * Shows the page at url in the help screen under the given title.
     */
    public static void openHelpPage(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, HelpActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("target_url", url);
        activity.startActivity(intent);
    }
}
