package com.welritor.android.network.parser;

/**
 * A reply body could not be parsed; log holds the body (or what stood for it).
 */
public class ParserException extends Exception {
    private final String log;

    public ParserException(String log, String message) {
        super(message);
        this.log = log;
    }

    public String getLog() {
        return log;
    }
}
