package com.welritor.erp.library.model;

/**
 * The terminal account configured for this device; isTest marks the demo account.
 */
public class Terminal {
    public String code;
    public String password;
    public boolean isTest;
}
