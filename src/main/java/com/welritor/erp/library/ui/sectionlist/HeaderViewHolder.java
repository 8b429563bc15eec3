/*
 * Holds the header's title TextView so binding skips repeated view lookups.
 */
package com.welritor.erp.library.ui.sectionlist;

import android.widget.TextView;

public class HeaderViewHolder {
    public TextView text;
}
