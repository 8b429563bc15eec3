/*
 * Looks up the app's package name in three ways: through the global application context, through a
 * given Context, or straight from a Context with a null guard. The first two go through
 * PackageManager, print the stack trace and return null when the lookup fails.
 */
package com.welritor.erp.library.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welritor.erp.library.RootApplication;

public class PackageNameHelper {

    /**
     * Reads the static RootApplication.applicationContext, so that field must be set before this
     * runs.
     */
    public static String getAppPackageName() {
        String packageName = null;
        try {
            String currentPackageName = RootApplication.applicationContext.getPackageName();
            PackageInfo info =
                    RootApplication.applicationContext.getPackageManager()
                            .getPackageInfo(currentPackageName, 0);
            packageName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }


    public static String getPackageName(Context ctx) {
        String packageName = null;
        try {
            // Looks up the package by the context's own name and returns the name stored in the
            // resulting PackageInfo.
            packageName = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Skips PackageManager and returns an empty string for a null context instead of null.
     */
    public static String getPackageNameSafe(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
