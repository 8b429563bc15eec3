package com.welritor.erp.library.config;

public class AppVersionConfig {

    /**
     * The app is known to the servers by its package name.
     */
    public static String getAppId() {
        return PackageNameHelper.getAppPackageName();
    }
}
