/*
 * Caches the two text views of a list row; ViewHolderHelper fills it and stores it in the row's
 * tag.
 */
package com.welritor.erp.library.ui.preference;

import android.widget.TextView;

/**
 * ListView Adapter 重用绑定类
 */
public class ListItemViewHolder {
    public TextView title;
    public TextView subtitle;
}
