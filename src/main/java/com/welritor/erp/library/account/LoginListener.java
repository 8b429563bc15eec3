package com.welritor.erp.library.account;

/**
 * Outcome of a login. onError means the server could not be reached or answered with an error of
 * its own; onFailure means the server refused the login.
 */
public interface LoginListener {
    void onSuccess(String account);

    void onError(String code, String msg);

    void onFailure(String code, String msg);
}
