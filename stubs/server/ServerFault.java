package com.welritor.stub.server;

/**
 * A refusal that goes back to the app in the reply's error header (error=1;ERRORINFO=...), the way
 * the servers report errors. "UNLOGIN" tells the app that its session token is unknown.
 */
public class ServerFault extends Exception {

    public static final String UNLOGIN = "UNLOGIN";

    public ServerFault(String message) {
        super(message);
    }
}
