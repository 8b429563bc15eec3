package com.welritor.android.network.request;

/**
 * A request could not be built (code 100) or its reply not handled (code 101).
 */
public class ConnectException extends Exception {

    public ConnectException(int code, Throwable cause) {
        super("[" + code + "] " + cause, cause);
    }
}
