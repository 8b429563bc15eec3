package com.welritor.stub.server.app;

import com.welritor.stub.server.ServerFault;

/**
 * One handler of the app server; it answers the query types it knows with the reply text.
 */
interface AppHandler {
    String handle(AppCall call) throws ServerFault;
}
