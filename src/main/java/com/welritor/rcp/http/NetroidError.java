package com.welritor.rcp.http;

/**
 * A failed request. isRequestTimeout marks an expired session, on which the retrying requests log
 * in again.
 */
public class NetroidError extends Exception {
    public boolean isRequestTimeout = false;
    public final ErrorType errorType;

    public NetroidError(ErrorType errorType, String desc) {
        super(desc);
        this.errorType = errorType;
    }

    public NetroidError(String desc) {
        this(ErrorType.APP, desc);
    }

    public NetroidError(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.errorType = ErrorType.APP;
    }

    public String getDesc() {
        return getMessage();
    }
}
