/*
 * Stores one boolean flag in the default shared preferences; isDefaultLoad returns false until
 * setDefaultLoad has written a value, and commit writes synchronously.
 */
package com.welritor.erp.library.ui.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ReportTemplatePrefs {
    public static void setDefaultLoad(final Context cxt, boolean defaultLoad) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(cxt);
        prefs.edit().putBoolean("report_template_is_default_load", defaultLoad).commit();
    }

    public static boolean isDefaultLoad(final Context cxt) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(cxt);
        return prefs.getBoolean("report_template_is_default_load", false);
    }
}
