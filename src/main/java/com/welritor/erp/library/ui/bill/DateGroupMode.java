package com.welritor.erp.library.ui.bill;

/**
 * How brief rows are grouped into date sections: by week or by month (no mode groups by day).
 */
public enum DateGroupMode {
    WEEK,
    MONTH
}
