/*
 * Immutable holder for a test login name and password, both public and final.
 */
package com.welritor.erp.library.appinfo;

public class TestAccount {
    public final String name;
    public final String password;

    public TestAccount(String name, String password) {
        this.name = name;
        this.password = password;
    }
}
