package com.welritor.android.network;

/**
 * Told by an AuthTokenHandler how a new log-in went: restoreRequest sends the interrupted request
 * again, authFail reports it failed with the reason.
 */
public interface RetryAuthTokenDelegate {
    void restoreRequest();

    void authFail(String error);
}
