/*
 * Caches the six views of one data row so each bind skips findViewById; ItemHolderHelper fills
 * every field.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class ItemHolder {
    public CheckBox checkBox;
    public View middleContainer;
    public View statusView;
    public TextView subtitleView;
    public TextView titleView;
    public View extraButton;
}
