package com.welritor.stub.server.erp;

import com.welritor.stub.server.ServerFault;

/**
 * One handler of the ERP server; it answers the query types it knows with the object the app
 * reads (String, HashMap, RCPDataTable or RCPDataSet).
 */
interface RcpHandler {
    Object handle(RcpCall call) throws ServerFault;
}
