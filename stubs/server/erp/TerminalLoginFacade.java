package com.welritor.stub.server.erp;

import com.welritor.stub.server.ServerFault;
import com.welritor.stub.server.terminal.MobileTerminalsManager;

/**
 * The terminal server's MobileUserRegister reached through the ERP transport (facade_terminal's
 * own login, TerminalLogin{USERCODE, PASSWORD, DEVICEID, APPPACKAGE}): the terminal session as a
 * map, the same sessions as MobileTerminalsManager's login.
 */
final class TerminalLoginFacade implements RcpHandler {
    private final MobileTerminalsManager terminals;

    TerminalLoginFacade(MobileTerminalsManager terminals) {
        this.terminals = terminals;
    }

    @Override
    public Object handle(RcpCall call) throws ServerFault {
        if (!"TerminalLogin".equals(call.queryType)) {
            throw call.unknownQuery();
        }
        return terminals.terminalLogin(call.map());
    }
}
