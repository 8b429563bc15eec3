/*
 * Keeps the current user's config map in memory and in the user_cache preferences file. There it
 * is stored as Base64 of AESHelper output, together with its update time and an MD5 signature of
 * the map plus that time. saveUser writes all three and updates memory only after the commit
 * succeeds; loadUser reads them back, accepts the map only if the recomputed signature matches,
 * and otherwise wipes the file. requestUserConfig asks the server for newer configs, and
 * UserConfigCallback feeds each one to saveUser.
 */
package com.welritor.erp.library.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.welritor.android.common.UniqueCode;
import com.welritor.android.core.NotificationCenter;
import com.welritor.android.helper.AESHelper;
import com.welritor.android.helper.Base64Helper;
import com.welritor.android.helper.MD5Helper;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.FacadeProtocol;
import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.model.UserEntity;
import com.welritor.erp.library.notification.NotificationIds;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class UserCache {

    /**
     * Guards currentUser and lastUpdateTime together with the preference writes that back them.
     */
    private static final Object userLock = new Object();
    private static UserEntity currentUser;
    private static long lastUpdateTime;

    public static UserEntity getCurrentUser() {
        synchronized (userLock) {
            return currentUser;
        }
    }

    /**
     * Serializes the map to JSON with Gson, passes the UniqueCode.create value and the JSON to
     * AESHelper.encrypt, and Base64-encodes the bytes; saveUser only calls it with a non-empty
     * map.
     */
    private static String encryptUserInfo(Map<String, String> user) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String result;
        if (user == null && user.size() <= 0) {
            result = "";
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(user);
            byte[] bytes = AESHelper.encrypt(UniqueCode.create(RootApplication.applicationContext), json);
            result = Base64Helper.encrypt(bytes);
        }
        return result;
    }

    /**
     * Reverses encryptUserInfo: it Base64-decodes the string, decrypts it with the same
     * UniqueCode.create value, and parses the result into a string map through MapTypeToken. An
     * empty string gives null.
     */
    private static Map<String, String> decryptUserInfo(String userInfo) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Map<String, String> result;
        if (TextUtils.isEmpty(userInfo)) {
            result = null;
        } else {
            byte[] output = Base64Helper.decrypt(userInfo);
            String json = AESHelper.decrypt(UniqueCode.create(RootApplication.applicationContext), output);
            Gson gson = new Gson();
            result = gson.fromJson(json, new MapTypeToken().getType());
        }
        return result;
    }

    public static long getLastUpdateTime() {
        synchronized (userLock) {
            return lastUpdateTime;
        }
    }

    // MD5 signature over the user map plus update time, keys sorted in descending order
    private static String computeUserToken(long updateTimeot, Map<String, String> map) {
        // The TreeMap fixes the field order whatever order the input map has, so the same data
        // always yields the same signature.
        Map<String, String> newMap = new TreeMap<>(new ReverseKeyComparator());
        if (map != null) {
            Set<Map.Entry<String, String>> userEntries = map.entrySet();
            for (Map.Entry<String, String> entry : userEntries) {
                newMap.put(entry.getKey(), entry.getValue());
            }
        }

        // UpdateTime replaces any field of that name. For example, {a=1, b=2} with time 5 sorts
        // descending, lowercase above uppercase, to b=2&a=1&UpdateTime=5; a null map signs just
        // UpdateTime=5.
        newMap.put("UpdateTime", String.valueOf(updateTimeot));
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iter = newMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            sb.append(String.format("%s=%s&", entry.getKey(), entry.getValue()));
        }

        String str = sb.toString();
        if (str.endsWith("&")) {
            str = str.substring(0, str.length() - "&".length());
        }
        return MD5Helper.createMD5Base64Str(str);
    }

    /**
     * A null or empty map wipes the whole user_cache file but leaves currentUser and
     * lastUpdateTime in memory as they were. Otherwise an encryption failure returns false with
     * nothing written. The memory changes and the userConfigUpdated notification happen only when
     * commit reports success.
     */
    public static boolean saveUser(long updateTimeot, Map<String, String> map) {
        boolean result = false;
        synchronized (userLock) {
            SharedPreferences preferences = RootApplication.applicationContext.getSharedPreferences("user_cache", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            if (map != null && map.size() > 0) {
                String userValue;
                try {
                    userValue = encryptUserInfo(map);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return result;
                }
                String token = computeUserToken(updateTimeot, map);
                editor.putLong("update", updateTimeot);
                editor.putString("token", token);
                editor.putString("user", userValue);
                result = editor.commit();
                if (result) {
                    lastUpdateTime = updateTimeot;
                    currentUser = new UserEntity(map);
                    NotificationCenter.getInstance().postNotificationName(NotificationIds.userConfigUpdated);
                }
            } else {
                editor.clear();
                result = editor.commit();
            }

        }
        return result;
    }

    /**
     * A decryption failure leaves the map null, so its signature covers only the update time. Any
     * mismatch with the stored token resets memory to time 0 and an empty UserEntity and clears
     * the file; only a match posts userConfigLoaded.
     */
    public static void loadUser() {
        Map<String, String> map = null;
        synchronized (userLock) {
            SharedPreferences preferences = RootApplication.applicationContext.getSharedPreferences("user_cache", Context.MODE_PRIVATE);
            lastUpdateTime = preferences.getLong("update", 0);
            String token = preferences.getString("token", "");
            String userValue = preferences.getString("user", "");
            try {
                map = decryptUserInfo(userValue);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String computeToken = computeUserToken(lastUpdateTime, map);
            if (TextUtils.equals(token, computeToken)) {
                currentUser = new UserEntity(map);
                NotificationCenter.getInstance().postNotificationName(NotificationIds.userConfigLoaded);
            } else {
                lastUpdateTime = 0;
                currentUser = new UserEntity(null);
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                editor.commit();
            }

        }
    }

    /**
     * Sends the last saved update time as LASTTIME to the current server URL with the session
     * token; after a reset that time is 0.
     */
    public static void requestUserConfig(final Context context) {
        Map params = new HashMap<>();
        params.put("LASTTIME", getLastUpdateTime());
        FacadeProtocol protocol = new FacadeProtocol(ServerAddress.getServerUrl(), "handle", "GetUserConfig",
                params).withToken(SessionToken.getInstance().getToken());
        Message message = new Message.MessageBuilder().withProtocol(protocol).build();
        FacadeClient.request(context, message, new UserConfigCallback());
    }

    /**
     * Returns the first element of the app_server facade's credential pair, or null when there is
     * no facade or no pair; unlike SessionToken, it does not check for empty values.
     */
    public static String getServerToken() {
        String serverToken = null;
        FacadesEntity entity = SessionCache.getInstance().getFacade("app_server");
        if (entity != null) {
            Pair<String, String> token = entity.handleToken();
            if (token != null) {
                serverToken = token.first;
            }
        }
        return serverToken;
    }
}
