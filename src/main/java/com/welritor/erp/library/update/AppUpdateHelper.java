/*
 * Asks the server whether a newer app build exists and keeps the download id of a new version in
 * default shared preferences. checkUpdate sends the device id, package name, platform and current
 * versionCode to MobileAppsManager.CheckAppUpdate and returns the request. saveDownloadReference
 * and clearDownloadReference write and remove the same preference key.
 */
package com.welritor.erp.library.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.welritor.erp.library.account.UniqueIdHelper;
import com.welritor.erp.library.config.PackageNameHelper;
import com.welritor.erp.library.config.VersionHelper;
import com.welritor.erp.library.http.FacadeRequestSender;
import com.welritor.erp.library.http.RetryFacadeRequest;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

import java.util.HashMap;

public class AppUpdateHelper {

    public static RetryFacadeRequest checkUpdate(Context context, Listener<HashMap<String, String>> listener) {
        try {
            int versionCode = VersionHelper.getVersionCode(context);
            HashMap<String, Object> args = new HashMap<>();
            args.put("DEVICEID", UniqueIdHelper.getUniqueId(context));
            args.put("APPPACKAGE", PackageNameHelper.getPackageName(context));
            args.put("APPTYPE", "Android");
            // VERSION holds the integer versionCode, not the versionName, so the server compares
            // build numbers.
            args.put("VERSION", versionCode);

            // On success, the listener receives the server's reply as a string map.
            return FacadeRequestSender.sendFacadeRequest(context, new HttpRequestParams("MobileAppsManager", "CheckAppUpdate", args), listener);
        } catch (PackageManager.NameNotFoundException ex) {
            // If the package lookup fails, no request is sent; the listener gets the exception
            // wrapped in a NetroidError, and the method returns null, so callers must handle a
            // null request.
            if (listener != null) {
                listener.onError(new NetroidError(ex));
            }
        }
        return null;
    }

    public static void clearDownloadReference(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // commit writes synchronously before returning; its success flag is ignored.
        editor.remove("AppNewVersionDownloadReference").commit();
    }

    public static void saveDownloadReference(Context context, long downloadReference) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The long id is stored under the same key that clearDownloadReference removes, so the two
        // calls pair up around one pending download.
        editor.putLong("AppNewVersionDownloadReference", downloadReference).commit();
    }
}
