package com.welritor.rcp.http;

/**
 * Gives the session token a request carries; null when there is none.
 */
public interface IRequestToken {
    String getAuthToken();
}
