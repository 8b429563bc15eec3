package com.welritor.stub.server.app;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.welritor.stub.server.ServerFault;
import com.welritor.stub.server.StandInServer;
import com.welritor.stub.server.Wire;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The app server's transport: POST <app_server url><handler>, form fields UserGuid (the app's
 * SessionToken), QueryType and Params (JSON of the arguments); the reply is JSON text, a refusal
 * goes in the reply's Content-Type as error=1;ERRORINFO=...
 */
public final class AppEndpoint {

    private final Map<String, AppHandler> handlers = new HashMap<>();

    public AppEndpoint(StandInServer server) {
        handlers.put("UnHandle", new UnHandle(server.data()));
        handlers.put("handle", new UserHandle(server.data()));
        handlers.put("DeviceAuth", new DeviceAuth(server));
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = Wire.readForm(exchange);
        String reply = "";
        String error = null;
        try {
            AppHandler handler = handlers.get(name);
            if (handler == null) {
                throw new ServerFault("未知的处理程序:" + name);
            }
            reply = handler.handle(new AppCall(form.get("QueryType"), params(form.get("Params")), form.get("UserGuid")));
        } catch (ServerFault fault) {
            error = fault.getMessage();
        }
        Wire.replyText(exchange, reply, error, false);
    }

    private static JsonElement params(String json) throws ServerFault {
        if (json == null || json.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        try {
            return new JsonParser().parse(json);
        } catch (JsonParseException e) {
            throw new ServerFault("请求参数格式错误");
        }
    }
}
