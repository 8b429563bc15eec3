/*
 * Holds one account's name, email and icon as plain fields. They are set through chainable
 * with-methods and read back through the IProfile getters. The getters return exactly what was
 * stored, so any field never set reads as null.
 */
package com.welritor.android.github.materialdrawer.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.welritor.android.github.materialdrawer.model.interfaces.IProfile;

/**
 * A signed-in account shown in the account header. The name is shown only after
 * setNameShown(true); otherwise the header shows the email alone.
 */
public class ProfileDrawerItem implements IProfile {
    private String name;
    private String email;
    private Drawable icon;
    /**
     * Starts false and changes only through setNameShown, which, unlike the with-methods, returns
     * nothing and so cannot be chained.
     */
    private boolean nameShown = false;

    public ProfileDrawerItem withName(String name) {
        this.name = name;
        return this;
    }

    public ProfileDrawerItem withEmail(String email) {
        this.email = email;
        return this;
    }

    public ProfileDrawerItem withIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public void setNameShown(boolean nameShown) {
        this.nameShown = nameShown;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public Drawable getIcon(Context context) {
        return icon;
    }

    @Override
    public boolean isNameShown() {
        return nameShown;
    }
}
