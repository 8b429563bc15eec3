/*
 * Caches the views of one main-list item: the tap area, the check box and its container, the two
 * text lines and the extra button.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public class MainViewHolder {
    public View middleContainer;

    public View statusView;
    public CheckBox checkBox;

    public TextView titleView;
    public TextView subtitleView;

    public View extraButton;
}
