/*
 * Serves HTTP on an ephemeral loopback port and turns each request into a Call, decoding the
 * Base64 B= header fields and the possibly gzipped body. It answers each request from a first-in,
 * first-out queue of replies. Tests queue replies with reply(), point a client at url(), read
 * calls afterwards and call stop(). The queue and the call list are shared between the test thread
 * and the server's handler thread, which is why replies is locked and calls is a synchronized
 * list.
 */
package com.welritor.rcp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Test server on 127.0.0.1 speaking the RCP format: records each call (the B= fields of the
 * Content-Type and the deserialized body) and answers with the queued replies in turn.
 */
public final class RcpTestServer implements HttpHandler {
    public static final class Call {
        public final Map<String, String> fields = new HashMap<String, String>();
        public Object body;
    }

    private final HttpServer server;
    private final LinkedList<Object[]> replies = new LinkedList<Object[]>();
    public final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

    public RcpTestServer() throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** URL of the facade's Request.axd. */
    public String url() {
        // The port is the one actually bound. Any path would reach handle, since the context is
        // the root.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/erp/Request.axd";
    }

    /** Queues a reply: the object serialized, with the error header when error is not null. */
    public RcpTestServer reply(Object body, String error, boolean zip) {
        synchronized (replies) {
            replies.add(new Object[]{body, error, zip});
        }
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Call call = new Call();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        for (String part : contentType.split(";")) {
            if (part.startsWith("B=")) {
                // Base64 text with '@' in place of '=' padding, so 'YQ@@' is read as 'YQ==' and
                // gives 'a'. The text is then '&'-separated pairs, split at the first '=' so
                // values may hold '=', and a bare key maps to ''.
                String text = new String(Base64.getDecoder().decode(part.substring(2).replace("@", "=")),
                        StandardCharsets.UTF_8);
                for (String pair : text.split("&")) {
                    String[] kv = pair.split("=", 2);
                    call.fields.put(kv[0], kv.length > 1 ? kv[1] : "");
                }
            }
        }
        InputStream in = exchange.getRequestBody();
        // The request is gunzipped only when its header holds lowercase 'zip=1;', semicolon
        // included.
        if (contentType.contains("zip=1;")) {
            in = new GZIPInputStream(in);
        }
        // The whole body is buffered before deserializing, so the parser reads from memory.
        call.body = new DeSerializer(new ByteArrayInputStream(readAll(in))).Deserialize();
        calls.add(call);

        Object[] reply;
        synchronized (replies) {
            // With nothing queued, the call still gets an answer: an empty body flagged as error
            // 'NO REPLY'.
            reply = replies.isEmpty() ? new Object[]{"", "NO REPLY", false} : replies.removeFirst();
        }
        String type = "application/octet-stream;";
        if (reply[1] != null) {
            // Uses the same encoding as the request fields: Base64 of the UTF-8 text with '='
            // turned into '@'.
            type += "error=1;ERRORINFO=" + Base64.getEncoder().encodeToString(
                    ((String) reply[1]).getBytes(StandardCharsets.UTF_8)).replace("=", "@") + ";";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        OutputStream target = out;
        if ((Boolean) reply[2]) {
            type += "Zip=1;";
            target = new GZIPOutputStream(out);
        }
        new Serialzer(target).Serialse(reply[0]);
        // Closing the gzip stream writes its trailer into out, so out.size() below is the full
        // length.
        target.close();
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.size());
        exchange.getResponseBody().write(out.toByteArray());
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A small table as replies carry it. */
    public static RCPDataTable table(String name, String... codes) {
        RCPDataTable table = new RCPDataTable(name);
        table.AddColumn("CODE", "String", null);
        for (String code : codes) {
            table.newRow().setCellValue("CODE", code);
        }
        return table;
    }
}
