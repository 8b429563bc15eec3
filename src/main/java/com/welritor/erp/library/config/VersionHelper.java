/*
 * Reads the running app's versionCode and versionName through PackageInfoHelper; a failed lookup
 * is passed on as NameNotFoundException.
 */
package com.welritor.erp.library.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionHelper {

    public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo pInfo = PackageInfoHelper.getPackageInfo(context);
        // If no PackageInfo comes back, the defaults are 0 here and an empty string in
        // getVersionName.
        return pInfo == null ? 0 : pInfo.versionCode;
    }

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo pInfo = PackageInfoHelper.getPackageInfo(context);
        return pInfo == null ? "" : pInfo.versionName;
    }

}
