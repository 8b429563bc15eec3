/*
 * Wraps an activity; the private constructor leaves from as the only way to build one.
 */
package com.welritor.erp.library.config;

import android.app.Activity;

public class ThemeHelper {
    private final Activity activity;

    private ThemeHelper(Activity activity) {
        this.activity = activity;
    }

    public static ThemeHelper from(Activity activity) {
        return new ThemeHelper(activity);
    }
}
