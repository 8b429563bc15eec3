/*
 * Reads and writes the EnableGuestLogin flag in the app's default shared preferences.
 */
package com.welritor.erp.library.ui.verify;

import android.content.Context;
import android.preference.PreferenceManager;

public class GuestLoginPrefs {
    public static void setGuestLoginEnabled(Context context, boolean status) {
        // commit writes synchronously, so the new value is stored before this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("EnableGuestLogin", status).commit();
    }

    public static boolean isGuestLoginEnabled(Context context) {
        // Defaults to true, so guest login counts as enabled until it is turned off.
        boolean result= PreferenceManager.getDefaultSharedPreferences(context).getBoolean("EnableGuestLogin", true);
        return result;
    }
}
