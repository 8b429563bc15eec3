package com.welritor.stub.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the update service (Pgyer) that the app's update and feedback SDK talks to, at
 * http://pgyer.example/pgyer/...:
 * GET latest?appId=A gives {"data":{versionCode, versionName, releaseNote, appUrl}} of A's newest
 * published build (404 when A has none); GET download/A-N.apk gives the file of A's build N; POST
 * feedback (form content) keeps the text.
 */
final class PgyerService {
    private final StandInData data;

    PgyerService(StandInData data) {
        this.data = data;
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = AdminPage.query(exchange.getRequestURI().getRawQuery());
        String appId = query.get("appId");
        if (path.equals("/pgyer/latest") && data.latestBuild(appId) != null) {
            StandInData.Build build = data.latestBuild(appId);
            JsonObject bean = new JsonObject();
            bean.addProperty("versionCode", Integer.toString(build.versionCode));
            bean.addProperty("versionName", build.versionName);
            bean.addProperty("releaseNote", build.releaseNote);
            bean.addProperty("appUrl", "http://" + exchange.getRequestHeaders().getFirst("Host")
                    + "/pgyer/download/" + appId + "-" + build.versionCode + ".apk");
            JsonObject answer = new JsonObject();
            answer.add("data", bean);
            Wire.reply(exchange, 200, "application/json;charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.matches("/pgyer/download/.+-\\d+\\.apk") && download(path) != null) {
            Wire.reply(exchange, 200, "application/vnd.android.package-archive", download(path).file);
        } else if (path.equals("/pgyer/feedback") && "POST".equals(exchange.getRequestMethod())) {
            data.addFeedback(Wire.readForm(exchange).get("content"));
            Wire.reply(exchange, 200, "text/plain;charset=UTF-8", "ok".getBytes(StandardCharsets.UTF_8));
        } else {
            Wire.reply(exchange, 404, "text/plain;charset=UTF-8", "no such build\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The build that a download path /pgyer/download/<appId>-<versionCode>.apk names, or null. */
    private StandInData.Build download(String path) {
        String name = path.substring("/pgyer/download/".length(), path.length() - ".apk".length());
        int dash = name.lastIndexOf('-');
        return data.build(name.substring(0, dash), Integer.parseInt(name.substring(dash + 1)));
    }
}
