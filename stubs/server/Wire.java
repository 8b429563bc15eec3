package com.welritor.stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * What the three transports share: reading a request body or form, writing a reply, and the error
 * header the app looks for in the reply's Content-Type.
 */
public final class Wire {

    private Wire() {
    }

    /**
     * "error=1;ERRORINFO=<Base64 of the UTF-8 text>;". The ERP readers (NetAccesser.ReadError) turn
     * '@' back into '=', the app-server reader (FacadeProtocol) decodes the text as it comes, so
     * '=' is replaced only where the reader expects it.
     */
    public static String errorHeader(String text, boolean equalsAsAt) {
        String info = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        if (equalsAsAt) {
            info = info.replace("=", "@");
        }
        return "error=1;ERRORINFO=" + info + ";";
    }

    public static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Fields of an application/x-www-form-urlencoded body.
     */
    public static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(readBody(exchange), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    public static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    public static void replyText(HttpExchange exchange, String text, String error, boolean equalsAsAt) throws IOException {
        String contentType = "text/plain;charset=UTF-8;" + (error == null ? "" : errorHeader(error, equalsAsAt));
        reply(exchange, 200, contentType, text.getBytes(StandardCharsets.UTF_8));
    }
}
