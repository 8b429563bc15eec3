package com.welritor.stub.server.erp;

import com.sun.net.httpserver.HttpExchange;
import com.welritor.rcp.DeSerializer;
import com.welritor.rcp.Serialzer;
import com.welritor.stub.server.ServerFault;
import com.welritor.stub.server.StandInData;
import com.welritor.stub.server.Wire;
import com.welritor.stub.server.terminal.MobileTerminalsManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * The ERP server's transport: POST <facade url>/Request.axd. The request's Content-Type carries
 * "cver=...;B=<Base64 of userGuid=..&handler=..&QueryType=.., '=' as '@'>;zip=0|1;", the body one
 * object written by the app's Serialzer; the reply is one object written by the same Serialzer,
 * and a refusal goes in the reply's Content-Type as error=1;ERRORINFO=...
 */
public final class RcpEndpoint {

    private final StandInData data;
    private final Map<String, RcpHandler> handlers = new HashMap<>();

    public RcpEndpoint(StandInData data) {
        this.data = data;
        handlers.put("login", new LoginFacade(data));
        handlers.put("CloudBaseFacade", new CloudBaseFacade(data));
        handlers.put("CloudBI", new CloudBI(data));
        handlers.put("CloudInventoryFacade", new CloudInventoryFacade());
    }

    /**
     * Also answers the terminal server's queries that the app sends through this transport.
     */
    public void serveTerminals(MobileTerminalsManager terminals) {
        handlers.put("MobileTerminalsManager", new TerminalFacade(terminals));
        handlers.put("MobileUserRegister", new TerminalLoginFacade(terminals));
    }

    public void handle(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> header = parseHeader(contentType);
        byte[] body = Wire.readBody(exchange);
        InputStream in = new ByteArrayInputStream(body);
        if ("1".equals(header.get("zip"))) {
            in = new GZIPInputStream(in);
        }
        Object args = new DeSerializer(in).Deserialize();

        Object result;
        String error = null;
        try {
            if (!header.containsKey("handler")) {
                throw new ServerFault("请求头缺少处理程序信息");
            }
            if (args instanceof Exception) {
                throw new ServerFault("请求数据无法解析:" + args);
            }
            RcpHandler handler = handlers.get(header.get("handler"));
            if (handler == null) {
                throw new ServerFault("未知的处理程序:" + header.get("handler"));
            }
            String token = header.get("userGuid");
            result = handler.handle(new RcpCall(header.get("QueryType"), args, token, data.session(token)));
        } catch (ServerFault fault) {
            result = "";
            error = fault.getMessage();
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new Serialzer(out).Serialse(result);
        String replyType = "application/octet-stream;" + (error == null ? "" : Wire.errorHeader(error, true));
        Wire.reply(exchange, 200, replyType, out.toByteArray());
    }

    /**
     * The parameters of the request's Content-Type, with the B parameter opened into userGuid,
     * handler and QueryType.
     */
    static Map<String, String> parseHeader(String contentType) {
        Map<String, String> header = new HashMap<>();
        if (contentType == null) {
            return header;
        }
        for (String part : contentType.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                header.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        String b = header.get("B");
        if (b != null) {
            String text;
            try {
                text = new String(Base64.getDecoder().decode(b.replace('@', '=')), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return header;
            }
            // "userGuid=<token>&handler=<handler>&QueryType=<type>"
            int handlerAt = text.indexOf("&handler=");
            int typeAt = text.indexOf("&QueryType=");
            if (text.startsWith("userGuid=") && handlerAt > 0 && typeAt > handlerAt) {
                header.put("userGuid", text.substring("userGuid=".length(), handlerAt));
                header.put("handler", text.substring(handlerAt + "&handler=".length(), typeAt));
                header.put("QueryType", text.substring(typeAt + "&QueryType=".length()));
            }
        }
        return header;
    }
}
