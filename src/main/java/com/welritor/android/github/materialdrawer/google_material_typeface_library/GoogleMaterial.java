package com.welritor.android.github.materialdrawer.google_material_typeface_library;

/**
 * Named icons of the material set that drawer items can show.
 */
public class GoogleMaterial {

    public enum Icon {
        // The platform's settings glyph stands for the material one.
        gmd_settings(android.R.drawable.ic_menu_preferences);

        private final int drawableRes;

        Icon(int drawableRes) {
            this.drawableRes = drawableRes;
        }

        public int getDrawableRes() {
            return drawableRes;
        }
    }
}
