package com.welritor.android.github.materialdrawer.model;

/**
 * Caption that opens a group of rows; it takes no clicks.
 */
public class SectionDrawerItem extends BaseDrawerItem<SectionDrawerItem> {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    @Override
    float getTextSize() {
        return 14;
    }

    @Override
    int getDefaultTextColor() {
        return 0x8A000000;
    }
}
