package com.welritor.rcp.http;

/**
 * Where a request failed: in the app (bad reply, server error text) or on the network.
 */
public enum ErrorType {
    APP,
    NETWORK
}
