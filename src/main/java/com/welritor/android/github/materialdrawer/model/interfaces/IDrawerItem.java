package com.welritor.android.github.materialdrawer.model.interfaces;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of the navigation drawer. The identifier is what click listeners dispatch on.
 */
public interface IDrawerItem {
    int getIdentifier();

    /**
     * False for rows that only structure the list (sections, dividers); they take no clicks.
     */
    boolean isEnabled();

    /**
     * True when a click on the row marks it as the drawer's selection.
     */
    boolean isCheckable();

    View createView(Context context, ViewGroup parent);
}
