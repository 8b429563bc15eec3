package com.welritor.erp.library.model;

/**
 * One condition of a report filter, sent to the server as JSON: the field name (e.g. "[单据状态]"),
 * its type code and its value.
 */
public class FilterField {
    public String name;
    public String type;
    public String value;

    public FilterField(String name, String type, String value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }
}
