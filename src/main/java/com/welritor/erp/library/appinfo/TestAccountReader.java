/*
 * Reads a test login from the app's manifest meta-data, and returns null when the package lookup
 * fails or there is no meta-data.
 */
package com.welritor.erp.library.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class TestAccountReader {
    /**
     * 获取Manifest中的测试账号
     */
    public static TestAccount getTestAccount(Context context) {

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                String name=appInfo.metaData.getString("erp_test_name", "");
                // replace removes every "ERP_" in the value, not only the prefix: "ERP_demo"
                // becomes "demo". A missing key gives an empty string, so name and password are
                // never null.
                if (name.startsWith("ERP_")) {
                    name = name.replace("ERP_", "");
                }
                String password =appInfo.metaData.getString("erp_test_password", "");
                if (password.startsWith("ERP_")) {
                    password = password.replace("ERP_", "");
                }
                return new TestAccount(name,password);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return null;
    }
}
