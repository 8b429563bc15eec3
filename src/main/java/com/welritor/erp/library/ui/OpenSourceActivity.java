/*
 * Supplies the open-source screen with the public static fields of the string resource class, read
 * by reflection, together with a fixed list of library keys and the screen title.
 */
package com.welritor.erp.library.ui;

import com.welritor.erp.extend.ui.OpenSourceBaseActivity;
import com.welritor.erp.library.AppStrings;

import java.lang.reflect.Field;

public class OpenSourceActivity extends OpenSourceBaseActivity {
    @Override
    protected Field[] getLibraryFields() {
        return AppStrings.class.getFields();
    }

    @Override
    protected String[] getLibraryNames() {
        return new String[]{"gson", "guava", "aboutlibraries", "materialcalendar", "materialdesign", "mdedittext", "materialfloatingactionbutton"};
    }

    @Override
    protected String getTitleText() {
        return "关于";
    }
}
