/*
 * Holds the key and value text views of one report row.
 */
package com.welritor.erp.library.ui.report;

import android.widget.TextView;

public class ReportRowHolder {

    public TextView keyView;
    public TextView valueView;

}
