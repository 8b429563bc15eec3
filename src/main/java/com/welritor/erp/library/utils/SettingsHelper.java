/*
 * Static helper that opens the system Wi-Fi settings screen as a new activity started from the
 * caller's activity.
 */
package com.welritor.erp.library.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

public class SettingsHelper {

    /**
     * Opens the system Wi-Fi settings.
     */
    public static void openSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
