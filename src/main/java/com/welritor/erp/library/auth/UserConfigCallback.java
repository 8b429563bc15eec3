/*
 * Parses the GetUserConfig response and hands each config to UserCache.saveUser, one per key, in
 * the order the JSON object yields its keys, so a later key overwrites an earlier one. A fault
 * message is ignored. A JSONException is logged and ends the loop, and configs already saved are
 * kept.
 */
package com.welritor.erp.library.auth;

import com.welritor.android.log.FileLog;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserConfigCallback implements FacadeClient.FacadeCallback {
    @Override
    public void onResult(Message ack, Message fault) {
        if (fault == null) {
            ResponseProtocol protocol = (ResponseProtocol) ack.protocol;
            try {
                // The response body is cast to String here, whereas AuthSyncCallback reads a
                // JsonNode.
                JSONObject jsonObject = new JSONObject((String) protocol.getResponse());
                // each key is an update time, its value a JSON array whose first object holds the user config
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.getString(key);
                    JSONArray array = new JSONArray(value);
                    if (array != null && array.length() > 0) {
                        JSONObject object = array.getJSONObject(0);
                        Map<String, String> map = new HashMap<>();
                        Iterator<String> props = object.keys();
                        while (props.hasNext()) {
                            String propKey = props.next();
                            String propValue = object.getString(propKey);
                            map.put(propKey, propValue);
                        }
                        // A key that is not a number, or is 0, gives update time 0 and is skipped;
                        // for example, key 42 saves the map with time 42.
                        long updateTime;
                        try {
                            updateTime = Long.parseLong(key);
                        } catch (NumberFormatException ex) {
                            updateTime = 0;
                        }
                        if (updateTime != 0) {
                            UserCache.saveUser(updateTime, map);
                        }
                    }
                }
            } catch (JSONException ex) {
                FileLog.e("UserConfigSyncService", ex);
            }
        }
    }

    @Override
    public void onTokenTimeout(Message requestMessage) {

    }
}
