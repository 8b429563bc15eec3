package com.welritor.erp.library.account;

/**
 * Outcome of a login: onSuccess with the account, onError when the login could not be carried out
 * (nothing to log in with, or no usable answer), onFailure when the server did not accept it.
 */
public interface LoginListener {
    void onSuccess(String account);

    void onError(String code, String msg);

    void onFailure(String code, String msg);
}
