package com.welritor.erp.library;

/**
 * One int id per theme attribute name. Each value is pinned to its attr resource in res/values/public_libhelpers.xml.
 */
public final class AttrIds {
    public static final int actionBarSize=2130772992;
}
