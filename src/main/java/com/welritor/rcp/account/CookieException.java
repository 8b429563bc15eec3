package com.welritor.rcp.account;

/**
 * A cookie could not be stored.
 */
public class CookieException extends Exception {

    public CookieException(String message) {
        super(message);
    }
}
