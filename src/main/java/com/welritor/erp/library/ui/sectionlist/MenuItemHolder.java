/*
 * Holds a menu row's name text and favourite checkbox views for reuse.
 */
package com.welritor.erp.library.ui.sectionlist;

import android.widget.TextView;

import com.welritor.erp.library.ui.widget.CheckableLinearLayout;

public class MenuItemHolder {
    public TextView name;
    public CheckableLinearLayout checkBox;
}
