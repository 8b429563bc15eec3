package com.welritor.android.github.materialdrawer.model;

/**
 * Main navigation row: icon and name in the larger text size.
 */
public class PrimaryDrawerItem extends BaseDrawerItem<PrimaryDrawerItem> {
}
