package com.welritor.erp.library;

/**
 * One int id per integer name. Each value is pinned to its integer resource in res/values/public_libhelpers.xml.
 */
public final class IntegerRes {
    public static final int normal_cols=2131296256;
}
