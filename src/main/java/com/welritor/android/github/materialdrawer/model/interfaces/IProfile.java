package com.welritor.android.github.materialdrawer.model.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * An entry of the account header: a profile that can be made active, or a setting row listed
 * with the profiles.
 */
public interface IProfile {
    String getName();

    String getEmail();

    Drawable getIcon(Context context);

    /**
     * Whether the header shows the name above the email while this profile is active.
     */
    boolean isNameShown();
}
