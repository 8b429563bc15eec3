/*
 * Menu entry with four final strings, key, type, guid and name, set once by its constructor.
 */
package com.welritor.erp.bi.model;

public class ReportGroupMenuItem {
    public final String key;
    public final String type;
    public final String guid;
    public final String name;

    public ReportGroupMenuItem(String key, String type, String guid, String name) {
        this.key = key;
        this.type = type;
        this.guid = guid;
        this.name = name;
    }
}
