/*
 * Plain holder for a key, value, type string and item list.
 */
package com.welritor.erp.library.ui.report;

import java.util.ArrayList;

class ReportGroupInfo {

    public String key;
    public String value;
    public ArrayList<ReportItemInfo> items;
    String type;
}
