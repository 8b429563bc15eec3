package com.welritor.android.github.materialdrawer.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.welritor.android.github.materialdrawer.google_material_typeface_library.GoogleMaterial;
import com.welritor.android.github.materialdrawer.model.interfaces.IProfile;

/**
 * A setting row listed with the profiles of the account header, such as "manage accounts".
 * Choosing it reports it to the header listener but never makes it the active profile.
 */
public class ProfileSettingDrawerItem extends BaseDrawerItem<ProfileSettingDrawerItem> implements IProfile {

    public ProfileSettingDrawerItem withIcon(GoogleMaterial.Icon icon) {
        return withIcon(icon.getDrawableRes());
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public Drawable getIcon(Context context) {
        return super.getIcon(context);
    }

    @Override
    public boolean isNameShown() {
        return true;
    }
}
