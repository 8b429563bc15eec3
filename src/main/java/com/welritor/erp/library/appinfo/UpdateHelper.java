/*
 * Helpers around app updates: reading the update SDK's app id from manifest meta-data, registering
 * the SDK update check only when that id is set, and opening a URL in a viewing activity.
 */
package com.welritor.erp.library.appinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

public class UpdateHelper {
    /**
     * 获取Maniest中的 PGYER_APPID
     */
    public static String getPgyerAppId(Context context) {

        // Gives an empty string both when the meta-data is missing and when the package lookup
        // fails, so callers only need to test for empty.
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                String appId = appInfo.metaData.getString("PGYER_APPID", "");
                return appId;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    public static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Returns true only when an app id was found and registration was called; with no id nothing
     * is registered.
     */
    public static boolean registerUpdate(Activity activity, UpdateManagerListener manager) {
        boolean result = false;
        String pgyer = getPgyerAppId(activity);
        if (!TextUtils.isEmpty(pgyer)) {
            PgyUpdateManager.register(activity, manager);
            result = true;
        }
        return result;
    }
}
