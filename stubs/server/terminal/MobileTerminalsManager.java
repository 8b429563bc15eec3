package com.welritor.stub.server.terminal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.welritor.stub.server.ServerFault;
import com.welritor.stub.server.StandInData;
import com.welritor.stub.server.StandInServer;
import com.welritor.stub.server.Wire;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The terminal server's page MobileTerminalsManager.aspx (the management platform the legacy login
 * guide signs in to): POST http://terminal.example:92/Terminals/MobileTerminalsManager.aspx, form
 * fields UserGuid (the terminal session's token), QueryType and Params (JSON); the reply is text,
 * a refusal goes in the Content-Type as error=1;ERRORINFO=... ("UNLOGIN" for an unknown token).
 * <ul>
 * <li>login{USERCODE, PASSWORD, DEVICEID, APPPACKAGE}: the session as JSON (USERGUID is the token),
 * or {ERROR} for a wrong account or password;</li>
 * <li>CheckTerminalAuth{DEVICEID, PACKAGE}: the device's state, "-1" not applied, "0" applied and
 * waiting, "1" authorised;</li>
 * <li>ApplyAuthTerminal{DEVICEID, DEVICENAME, ...}: applies; gives the new state ("0", or "1" for a
 * device already authorised);</li>
 * <li>GetTerminalFacadeConfig{APPPACKAGE}: the app servers, a JSON list of {GUID, FACADENAME,
 * FACADEURL} (one: this stand-in's ERP address);</li>
 * <li>SetTerminalAppServer{DEVICEID, APPPACKAGE, APPSERVERGUID}: binds one to the device; "" when
 * done, else the reason;</li>
 * <li>GetTerminalAppServer{DEVICEID, APPPACKAGE}: the bound server as {GUID, FACADENAME, FACADEURL},
 * {} when none.</li>
 * </ul>
 * The devices of an account are kept among StandInData's devices under the account's code (in
 * place of a phone number), so the administrator authorises them as any other:
 * StandInData.approveWaitingDevices(account) or /admin/approve?phone=account.
 */
public final class MobileTerminalsManager {
    /** An account of the management platform. */
    public static final String USER = "demo";
    public static final String PASSWORD = "demo123";
    /** The demo account that the guide's "演示模式" link signs in with. */
    public static final String TEST_USER = "test";
    public static final String TEST_PASSWORD = "0000";

    public static final String SERVER_GUID = "A1B2C3D4-0000-4000-8000-000000000001";
    public static final String SERVER_NAME = "演示应用服务器";

    private final StandInServer server;
    private final Map<String, String> accounts = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    /** Bound app server per account, device and package. */
    private final Map<String, String> bindings = new HashMap<>();

    public MobileTerminalsManager(StandInServer server) {
        this.server = server;
        accounts.put(USER, PASSWORD);
        accounts.put(TEST_USER, TEST_PASSWORD);
    }

    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = Wire.readForm(exchange);
        String reply = "";
        String error = null;
        try {
            reply = answer(form.get("QueryType"), params(form.get("Params")), form.get("UserGuid"));
        } catch (ServerFault fault) {
            error = fault.getMessage();
        }
        Wire.replyText(exchange, reply, error, true);
    }

    /**
     * The same queries sent through the ERP transport (handler MobileTerminalsManager at
     * <terminal url>/Request.axd), whose arguments come as a map.
     */
    public String answer(String queryType, Map<String, Object> args, String token) throws ServerFault {
        JsonObject params = new JsonObject();
        for (Map.Entry<String, Object> arg : args.entrySet()) {
            params.addProperty(arg.getKey(), arg.getValue() == null ? "" : arg.getValue().toString());
        }
        return answer(queryType, params, token);
    }

    /**
     * MobileUserRegister.TerminalLogin, the same login sent through the ERP transport: the session
     * as a map, a wrong account or password refused with the reason.
     */
    public HashMap<String, Object> terminalLogin(Map<String, Object> args) throws ServerFault {
        JsonObject reply = new JsonParser().parse(answer("login", args, null)).getAsJsonObject();
        if (reply.has("ERROR")) {
            throw new ServerFault(reply.get("ERROR").getAsString());
        }
        HashMap<String, Object> session = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : reply.entrySet()) {
            session.put(entry.getKey(), entry.getValue().getAsString());
        }
        return session;
    }

    private String answer(String queryType, JsonObject params, String token) throws ServerFault {
        if ("login".equals(queryType)) {
            return login(param(params, "USERCODE"), param(params, "PASSWORD"));
        }
        String account = account(token);
        StandInData data = server.data();
        String deviceId = param(params, "DEVICEID");
        String binding = account + "|" + deviceId + "|" + param(params, "APPPACKAGE");
        switch (queryType == null ? "" : queryType) {
            case "CheckTerminalAuth": {
                StandInData.Device device = data.findDevice(account, deviceId, null);
                return device == null ? StandInData.DEVICE_NONE : device.state;
            }
            case "ApplyAuthTerminal": {
                if (deviceId.isEmpty()) {
                    throw new ServerFault("缺少设备识别码");
                }
                synchronized (data) {
                    StandInData.Device device = data.addDevice(account, deviceId, null);
                    device.comment = param(params, "DEVICENAME");
                    device.info = param(params, "DEVICEINFO");
                    if (!StandInData.DEVICE_AUTHORISED.equals(device.state)) {
                        device.state = StandInData.DEVICE_WAITING;
                    }
                    return device.state;
                }
            }
            case "GetTerminalFacadeConfig": {
                JsonArray list = new JsonArray();
                list.add(appServer());
                return list.toString();
            }
            case "SetTerminalAppServer": {
                if (!SERVER_GUID.equals(param(params, "APPSERVERGUID"))) {
                    return "无效的应用服务器配置";
                }
                synchronized (bindings) {
                    bindings.put(binding, SERVER_GUID);
                }
                return "";
            }
            case "GetTerminalAppServer": {
                synchronized (bindings) {
                    return bindings.containsKey(binding) ? appServer().toString() : "{}";
                }
            }
            default:
                throw new ServerFault("未知的查询类型:" + queryType);
        }
    }

    private String login(String user, String password) {
        JsonObject reply = new JsonObject();
        synchronized (sessions) {
            if (user.isEmpty() || !password.equals(accounts.get(user))) {
                reply.addProperty("ERROR", "用户名或密码错误");
                return reply.toString();
            }
            String token = StandInData.newGuid();
            sessions.put(token, user);
            reply.addProperty("USERGUID", token);
            reply.addProperty("OPERATORCODE", user);
            reply.addProperty("OPERATORNAME", TEST_USER.equals(user) ? "演示账户" : "授权账户");
            reply.addProperty("ORGCODE", StandInData.ORG_CODE);
            reply.addProperty("ORGNAME", StandInData.ORG_NAME);
            reply.addProperty("LOGINTIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        }
        return reply.toString();
    }

    private String account(String token) throws ServerFault {
        synchronized (sessions) {
            String account = token == null ? null : sessions.get(token);
            if (account == null) {
                throw new ServerFault(ServerFault.UNLOGIN);
            }
            return account;
        }
    }

    private JsonObject appServer() {
        JsonObject facade = new JsonObject();
        facade.addProperty("GUID", SERVER_GUID);
        facade.addProperty("FACADENAME", SERVER_NAME);
        facade.addProperty("FACADEURL", server.erpFacadeUrl());
        return facade;
    }

    private static JsonObject params(String json) throws ServerFault {
        if (json == null || json.isEmpty() || "null".equals(json)) {
            return new JsonObject();
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            throw new ServerFault("请求参数格式错误");
        }
    }

    /** An argument as text, "" when missing. */
    private static String param(JsonObject params, String name) {
        JsonElement value = params.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
