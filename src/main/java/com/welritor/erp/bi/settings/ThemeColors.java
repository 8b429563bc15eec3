/*
 * Theme colors resolved once, at class load; MyApplication.applicationContext must already be set.
 */
package com.welritor.erp.bi.settings;

import com.welritor.erp.bi.MyApplication;
import com.welritor.erp.bi.R;

public class ThemeColors {
    public static int primaryColor = MyApplication.applicationContext.getResources().getColor(R.color.myAppTheme);
    public static int secondaryColor = MyApplication.applicationContext.getResources().getColor(R.color.myDefaultBackgroundColor);
}
