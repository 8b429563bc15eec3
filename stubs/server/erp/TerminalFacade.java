package com.welritor.stub.server.erp;

import com.welritor.stub.server.ServerFault;
import com.welritor.stub.server.terminal.MobileTerminalsManager;

/**
 * The terminal server's MobileTerminalsManager reached through the ERP transport (the app's
 * request stack sends facade_terminal requests to <terminal url>/Request.axd): the same queries,
 * sessions and bindings as the form page, answered as text.
 */
final class TerminalFacade implements RcpHandler {
    private final MobileTerminalsManager terminals;

    TerminalFacade(MobileTerminalsManager terminals) {
        this.terminals = terminals;
    }

    @Override
    public Object handle(RcpCall call) throws ServerFault {
        return terminals.answer(call.queryType, call.map(), call.token);
    }
}
