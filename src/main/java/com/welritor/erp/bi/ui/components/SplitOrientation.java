/*
 * Chooses how ReportContainer arranges its two children.
 */
package com.welritor.erp.bi.ui.components;

public enum SplitOrientation {
    NONE,
    VERTICAL,//Doc
    HORIZONTAL//Ngang
}
