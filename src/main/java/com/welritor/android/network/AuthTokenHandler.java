package com.welritor.android.network;

/**
 * Logs in again when the server reports an expired session (UNLOGIN), and tells the delegate the
 * outcome.
 */
public interface AuthTokenHandler {
    void auth(RetryAuthTokenDelegate authDelegate);
}
