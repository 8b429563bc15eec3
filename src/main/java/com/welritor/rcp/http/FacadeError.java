package com.welritor.rcp.http;

/**
 * An error reported by the application server in the reply header.
 */
public class FacadeError extends NetroidError {

    /**
     * @param unlogin true when the server answered UNLOGIN: the session has expired
     */
    public FacadeError(boolean unlogin) {
        super(ErrorType.APP, "UNLOGIN");
        this.isRequestTimeout = unlogin;
    }

    public FacadeError(String desc) {
        super(ErrorType.APP, desc);
    }
}
