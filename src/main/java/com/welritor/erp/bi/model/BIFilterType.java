/*
 * Date filter codes: ReportItem keeps filter JSON unchanged for NORMAL and fills date ranges for
 * other codes.
 */
package com.welritor.erp.bi.model;

public interface BIFilterType {
    int NORMAL = 0;
    int LAST_DAY = 1;
    int DAY = 2;
    int LAST_WEEK = 3;
    int WEEK = 4;
    int LAST_MONTH = 5;
    int MONTH = 6;
    int LAST_QUARTER = 7;
    int QUARTER = 8;
    int LAST_YEAR = 9;
    int YEAR = 10;

}
