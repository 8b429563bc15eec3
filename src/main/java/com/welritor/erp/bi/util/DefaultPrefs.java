/*
 * Reads and writes boolean flags in the app's default shared preferences.
 */
package com.welritor.erp.bi.util;

import android.preference.PreferenceManager;

import com.welritor.erp.bi.MyApplication;

public class DefaultPrefs {
    public static void putBooleanPreference(String key, boolean value) {
        // commit writes synchronously before this method returns.
        PreferenceManager.getDefaultSharedPreferences(MyApplication.applicationContext)
                .edit()
                .putBoolean(key, value)
                .commit();
    }

    public static boolean getBooleanPreference(String key) {
        // An unset key reads as true.
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.applicationContext)
                .getBoolean(key, true);
    }
}
