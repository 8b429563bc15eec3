package com.welritor.stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * What the administrator does on the management platform, as plain requests to the stand-in:
 * GET /admin/devices lists the devices and their authorisation state;
 * /admin/approve?phone=P authorises the devices of P that wait for it;
 * /admin/revoke?phone=P&device=D withdraws one.
 */
final class AdminPage {
    private final StandInData data;

    AdminPage(StandInData data) {
        this.data = data;
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String phone = query.get("phone");
        StringBuilder text = new StringBuilder();
        if (path.equals("/admin/approve") && phone != null) {
            text.append("approved ").append(data.approveWaitingDevices(phone)).append('\n');
        } else if (path.equals("/admin/revoke") && phone != null && query.get("device") != null) {
            data.revokeDevice(phone, query.get("device"));
            text.append("revoked\n");
        } else if (!path.equals("/admin/devices")) {
            Wire.reply(exchange, 404, "text/plain;charset=UTF-8", "unknown admin page\n".getBytes(StandardCharsets.UTF_8));
            return;
        }
        for (StandInData.Device device : data.devices()) {
            text.append(device.phone).append('\t').append(device.deviceId).append('\t').append(device.state)
                    .append('\t').append(device.info == null ? "" : device.info)
                    .append('\t').append(device.comment == null ? "" : device.comment).append('\n');
        }
        Wire.reply(exchange, 200, "text/plain;charset=UTF-8", text.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }
}
