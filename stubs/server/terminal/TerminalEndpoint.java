package com.welritor.stub.server.terminal;

import com.sun.net.httpserver.HttpExchange;
import com.welritor.stub.server.ServerFault;
import com.welritor.stub.server.StandInData;
import com.welritor.stub.server.Wire;

import java.io.IOException;
import java.util.Map;

/**
 * The terminal server's transport: POST http://terminal.example:92/Terminals/<page>, form fields
 * UserGuid, QueryType and Params (JSON); the reply is text ("" when done), a refusal goes in the
 * Content-Type as error=1;ERRORINFO=... Page PostAppCrash.aspx keeps what the app uploads
 * (WriteTerminalTrack: login tracks and logs; PostAppCrash: crash reports), see
 * StandInData.terminalLog().
 */
public final class TerminalEndpoint {
    private final StandInData data;

    public TerminalEndpoint(StandInData data) {
        this.data = data;
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = Wire.readForm(exchange);
        String queryType = form.get("QueryType");
        String error = null;
        try {
            if (!"PostAppCrash.aspx".equals(page)) {
                throw new ServerFault("未知的页面:" + page);
            }
            if (!"WriteTerminalTrack".equals(queryType) && !"PostAppCrash".equals(queryType)) {
                throw new ServerFault("未知的查询类型:" + queryType);
            }
            String params = form.get("Params");
            if (params == null || params.isEmpty()) {
                throw new ServerFault("缺少上传内容");
            }
            data.logTerminal(queryType + " " + params);
        } catch (ServerFault fault) {
            error = fault.getMessage();
        }
        Wire.replyText(exchange, "", error, true);
    }
}
