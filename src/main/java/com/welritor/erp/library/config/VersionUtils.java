/*
 * Reads the app's version code through VersionHelper and turns its checked package lookup failure
 * into 0, so callers need no try block.
 */
package com.welritor.erp.library.config;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtils {

    /**
     * VersionHelper's code, or 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        try {
            return VersionHelper.getVersionCode(context);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
