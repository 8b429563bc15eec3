/*
 * Handles the DeviceAuth timestamp sync response: it saves the returned timestamp, turns the
 * ERPCONFIG block into the facade_app entry of SessionCache, and tells the listener whether this
 * worked. Only a response with a non-empty TIMESTAMP counts as success. A missing or empty
 * TIMESTAMP, or any exception while reading the JSON, takes the failure path, which empties the
 * stored timestamp and drops the app_server facade.
 */
package com.welritor.erp.library.auth;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;
import com.welritor.erp.library.http.SessionCache;

final class AuthSyncCallback implements Connect.AckDelegate {

    final AuthSyncListener listener;

    AuthSyncCallback(AuthSyncListener listener) {
        this.listener = listener;
    }

    /**
     * A network error only clears the syncing flag before reporting failure; the listener must be
     * non-null, since every path calls it.
     */
    @Override
    public void onResult(Message ack, Message err) {
        if (err == null) {
            SessionCache.getInstance().removeFacades(new String[]{"app_server"});
            ResponseProtocol protocol = (ResponseProtocol) ack.protocol;
            try {
                JsonNode node = (JsonNode) protocol.getResponse();
                if (node.has("TIMESTAMP")) {
                    String timestamp = node.get("TIMESTAMP").asText();
                    AuthPreferences.saveAuthTimestamp(timestamp);
                    if (!TextUtils.isEmpty(timestamp)) {
                        JsonNode group = node.get("ERPCONFIG");
                        String facade = group.get("FACADE").asText();
                        // The literal text null counts as no facade, just as the empty string
                        // does.
                        if (TextUtils.isEmpty(facade) || TextUtils.equals("null", facade)) {
                            SessionCache.getInstance().removeFacades(new String[]{"app_server"});
                        } else {
                            // FACADE is "url;db;server" or "url;server"
                            String[] parts = facade.split(";");
                            SessionCache.getInstance().putFacade("facade_app", parts[0]);
                            // With three parts, the database is the second part and the server the
                            // third; with two, as in "u;s", parts[1] gives s as both database and
                            // server. A value with no ';' throws here, and the catch takes the
                            // failure path.
                            String server = parts.length == 3 ? parts[2] : parts[1];
                            SessionCache.getInstance().updateFacadeDb("facade_app", parts[1], server);
                            String token = group.get("ERPTOKEN").asText();
                            if (!TextUtils.isEmpty(token)) {
                                SessionCache.getInstance().buildFacadeToken("facade_app", token, "");
                            } else {
                                SessionCache.getInstance().buildFacadeToken("facade_app", "", "");
                            }
                        }
                        listener.onSyncFinished(true);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AuthPreferences.saveAuthTimestamp("");
            SessionCache.getInstance().removeFacades(new String[]{"app_server"});
            listener.onSyncFinished(false);
        } else {
            AuthPreferences.finishAuthSync();
            listener.onSyncFinished(false);
        }
    }
}
