package com.welritor.erp.library.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welritor.erp.library.config.VersionUtils;

/**
 * Flags that can be tied to the installed version: such a flag is stored under its key followed by
 * "_" and the version code, so an update starts it afresh.
 */
public class VersionedPreferences {

    public static void putBoolean(Context context, String key, boolean value, boolean perVersion) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(perVersion ? versionKey(context, key) : key, value).commit();
    }

    /**
     * Reads the flag stored for the installed version.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(versionKey(context, key), defValue);
    }

    private static String versionKey(Context context, String key) {
        return key + "_" + VersionUtils.getVersionCode(context);
    }
}
