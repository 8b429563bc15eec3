/*
 * Holds the caption and value text views of one report list row.
 */
package com.welritor.erp.library.ui.phone;

import android.widget.TextView;

public class ReportViewHolder {
    public TextView captionView;
    public TextView valueView;
}
