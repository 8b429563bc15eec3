/*
 * Keeps the bill template screen's drawer indicator in step with its drawers, and has the owning
 * activity rebuild its options menu after each drawer finishes opening or closing.
 */
package com.welritor.erp.library.ui.phone;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Drawer toggle of the bill template screen; the options menu is rebuilt whenever a drawer opens
 * or closes.
 */
class BillDrawerToggle extends ActionBarDrawerToggle {
    private final BillTemplateActivity owner;

    /**
     * The activity goes only to the base toggle; the owner only receives the menu invalidations.
     */
    BillDrawerToggle(Activity activity, BillTemplateActivity owner, DrawerLayout drawerLayout, Toolbar toolbar,
                     int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.owner = owner;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The base toggle updates its indicator first, and only then is the menu rebuilt.
        super.onDrawerOpened(drawerView);
        owner.supportInvalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        owner.supportInvalidateOptionsMenu();
    }
}
