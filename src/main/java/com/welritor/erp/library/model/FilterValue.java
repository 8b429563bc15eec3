package com.welritor.erp.library.model;

/**
 * The value of one filter preference: its key and title, its type code and its values (the first
 * is the value itself; some preferences add its caption and dates).
 */
public class FilterValue {
    public String key;
    public String name;
    public int type;
    public String[] value;
}
