/*
 * Reads the PackageInfo of the app that the given Context belongs to, passing flags 0; a missing
 * package reaches the caller as NameNotFoundException.
 */
package com.welritor.erp.library.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageInfoHelper {

    public static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        PackageManager manager = context.getPackageManager();
        return manager.getPackageInfo(context.getPackageName(), 0);
    }

}
