package com.welritor.android.github.materialdrawer.model;

/**
 * Row for less important entries: smaller, lighter text.
 */
public class SecondaryDrawerItem extends BaseDrawerItem<SecondaryDrawerItem> {

    @Override
    float getTextSize() {
        return 14;
    }

    @Override
    int getDefaultTextColor() {
        return 0x8A000000;
    }
}
