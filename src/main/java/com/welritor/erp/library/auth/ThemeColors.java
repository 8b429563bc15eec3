/*
 * Reads two colors from the application resources when the class first loads, so
 * RootApplication.applicationContext must already be set by then.
 */
package com.welritor.erp.library.auth;

import com.welritor.erp.library.ColorRes;
import com.welritor.erp.library.RootApplication;

public class ThemeColors {
    public static int themePrimaryColor = RootApplication.applicationContext.getResources().getColor(ColorRes.theme_primary);
    public static int textPrimaryColor = RootApplication.applicationContext.getResources().getColor(ColorRes.text_primary);

}
