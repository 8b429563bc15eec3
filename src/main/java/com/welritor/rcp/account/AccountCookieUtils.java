/*
 * Stores saved logins in three private SharedPreferences files. cookies_map maps a caller's key to
 * the MD5Helper hash of a server URL; cookies maps that hash to the AESHelper-encrypted JSON of an
 * AccountCookieCache; cookies_userguid maps it to the auth token. Writes fill the two hash-keyed
 * files first and the map last, and reads go from key to hash to decrypted cookie. Removals read
 * the hash from the map before deleting anything. Several keys may point at one hash, which is why
 * removal can first check for shared use.
 */
package com.welritor.rcp.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.welritor.android.common.UniqueCode;
import com.welritor.android.helper.AESHelper;
import com.welritor.android.helper.MD5Helper;
import com.welritor.rcp.utils.StringHelper;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class AccountCookieUtils {

    public static final String KEY_Cookies = "cookies";
    public static final String KEY_CookieMap = "cookies_map";
    public static final String KEY_CookiesUserGuid = "cookies_userguid";

    /**
     * Builds a cookie holding only attributes and the token. Every login result key is
     * upper-cased, so "userGuid" lands under USERGUID and becomes authToken, while url, user and
     * database fields stay null. Null or empty input gives an empty cache.
     */
    public static AccountCookieCache format(HashMap<String, java.lang.Object> loginResult) {
        AccountCookieCache uc = new AccountCookieCache();
        if (loginResult != null && loginResult.size() > 0) {
            HashMap<String, String> hashMap = new HashMap<>();
            for (Map.Entry<String, String> entry : formatLoginResult(loginResult).entrySet()) {
                hashMap.put(entry.getKey(), entry.getValue());
            }
            uc.setAttributes(hashMap);
            uc.authToken = hashMap.get(AccountCookieCache.AttributeKey.USERGUID);
        }

        return uc;
    }

    /**
     * Keys differing only in case collapse to one entry, with the last in iteration order winning.
     * Values become strings through StringHelper.obj2Str.
     */
    private static HashMap<String, String> formatLoginResult(HashMap<String, Object> loginResult) {
        HashMap<String, String> keyAttrs = new HashMap<>();

        Set<Map.Entry<String, Object>> loginResultEntrys = loginResult.entrySet();
        for (Map.Entry<String, Object> entry : loginResultEntrys) {
            keyAttrs.put(entry.getKey().toUpperCase(), StringHelper.obj2Str(entry.getValue()));
        }
        return keyAttrs;
    }

    /**
     * Reads every key in cookies_map through readCookie, and a key whose data entry is gone maps
     * to null. Any exception, such as a failed decrypt, discards the partial result and returns
     * null instead.
     */
    public static HashMap<String, AccountCookieCache> getCookies(Context context) {
        HashMap<String, AccountCookieCache> ret = new HashMap<>();
        SharedPreferences preferences = getSharedPreferences(context, KEY_CookieMap);
        for (Map.Entry<String, ?> prefEntry : preferences.getAll().entrySet()) {
            try {
                Pair<String, AccountCookieCache> read = readCookie(context, prefEntry.getKey().toString());
                ret.put(read.first, read.second);
            } catch (Exception e) {
                ret = null;
                break;
            }
        }
        return ret;
    }

    /**
     * Null and empty input are both hashed as the empty string, so they give the same result.
     */
    public static String getHashCode(String obj) throws NoSuchAlgorithmException {
        if (TextUtils.isEmpty(obj))
            obj = "";
        String val;
        val = MD5Helper.createMD5(obj);
        return val;
    }

    private static SharedPreferences getSharedPreferences(Context context, String keyCookiesMap) {
        return context.getSharedPreferences(keyCookiesMap, Context.MODE_PRIVATE);
    }

    /**
     * 判断指定登录地址的key是否与其他key存在关系...
     */
    public static boolean hasRelationForHashKey(Context context, String HashKey) {
        // True only when HashKey is present, maps to a non-empty hash, and at least one other key
        // maps to the same hash. For example, keys A and B both holding hash H make this true for
        // A.
        SharedPreferences sharedPreferences = getSharedPreferences(context, KEY_CookieMap);

        boolean isExist = sharedPreferences.contains(HashKey);
        if (isExist) {
            String sharedHashGuid = sharedPreferences.getString(HashKey, "");
            if (!TextUtils.isEmpty(sharedHashGuid)) {
                // getAll also contains HashKey itself, so that entry is skipped to avoid matching
                // its own hash.
                Set<String> hashCookies = sharedPreferences.getAll().keySet();
                for (String mHashKey : hashCookies) {
                    if (TextUtils.equals(HashKey, mHashKey)) {
                        continue;
                    }
                    String sharedHashGuid2 = sharedPreferences.getString(mHashKey, "");
                    if (TextUtils.equals(sharedHashGuid, sharedHashGuid2)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断服务地址是否存在记录
     **/
    public static boolean isExistCookie(HashMap<String, AccountCookieCache> cookieCacheHashMap, String loginUrl) {
        // Matches when any cached cookie's url hashes the same as loginUrl, whatever map key it
        // sits under. An empty loginUrl never matches, the map must be non-null, and a hash
        // failure is logged and only that entry skipped.
        if (!TextUtils.isEmpty(loginUrl)) {
            for (Map.Entry<String, AccountCookieCache> entry : cookieCacheHashMap.entrySet()) {
                AccountCookieCache cookie = entry.getValue();
                if (cookie != null && !TextUtils.isEmpty(cookie.url)) {
                    try {
                        if (TextUtils.equals(AccountCookieUtils.getHashCode(cookie.url), AccountCookieUtils.getHashCode(loginUrl))) {
                            return true;
                        }
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    public static Pair<String, AccountCookieCache> readCookie(Context context, String hashKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SharedPreferences sharedPreferences = getSharedPreferences(context, KEY_CookieMap);
        // The key's hash is looked up in cookies. When it is absent, the pair still carries
        // hashKey but with a null cookie, which getCookies stores as such.
        String sharedGuid = sharedPreferences.getString(hashKey, "");
        if (getSharedPreferences(context, KEY_Cookies).contains(sharedGuid)) {
            return new Pair<>(hashKey, readHashCookie(context, sharedGuid));
        }
        return new Pair<>(hashKey, null);
    }

    public static AccountCookieCache readHashCookie(Context context, String hashGuid) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Returns null when the hash has no entry, the entry is empty, or decryption yields empty
        // text. Decryption exceptions and Gson parse errors propagate to the caller.
        if (getSharedPreferences(context, KEY_Cookies).contains(hashGuid)) {
            String cookiesinfo = getSharedPreferences(context, KEY_Cookies).getString(hashGuid, "");
            if (!TextUtils.isEmpty(cookiesinfo)) {
                // The key comes from UniqueCode.create and has to match the one writeCookie
                // encrypted with.
                String deEncrypt = AESHelper.decrypt(UniqueCode.create(context), cookiesinfo);
                if (!TextUtils.isEmpty(deEncrypt)) {
                    Gson gson = new Gson();
                    return gson.fromJson(deEncrypt, AccountCookieCache.class);
                }
            }
        }
        return null;
    }

    /**
     * Only cookies_map is watched, so the listener fires on key-to-hash changes, which writeCookie
     * makes last, after the data files. SharedPreferences holds listeners weakly, so the caller
     * must keep its own reference.
     */
    public static void registerCookiesChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        if (listener != null) {
            SharedPreferences preferences = getSharedPreferences(context, KEY_CookieMap);
            preferences.registerOnSharedPreferenceChangeListener(listener);
        }
    }

    public static void removeCookie(Context context, String hashKey) {
        // The hash is read before anything is deleted because each later removal needs it. Other
        // keys mapping to the same hash keep their map entries, but readCookie gives them null
        // afterwards.
        SharedPreferences sharedPreferences = getSharedPreferences(context, KEY_CookieMap);
        String sharedGuid = sharedPreferences.getString(hashKey, "");
        SharedPreferences.Editor cookiesEntry = getSharedPreferences(context, KEY_CookiesUserGuid).edit();
        cookiesEntry.remove(sharedGuid).commit();
        cookiesEntry = getSharedPreferences(context, KEY_Cookies).edit();
        cookiesEntry.remove(sharedGuid).commit();

        SharedPreferences.Editor Mapditor = sharedPreferences.edit();
        Mapditor.remove(hashKey).commit();
    }

    public static void removeCookieCheckRelation(Context context, String hashKey) {
        // Deletes the hash's data only when no other key shares it, then always drops this key's
        // map entry, so a shared cookie stays readable for the other keys.
        SharedPreferences sharedPreferences = getSharedPreferences(context, KEY_CookieMap);
        boolean hasRealation = hasRelationForHashKey(context, hashKey);
        if (!hasRealation) {
            String sharedGuid = sharedPreferences.getString(hashKey, "");
            SharedPreferences.Editor cookiesEntry = getSharedPreferences(context, KEY_CookiesUserGuid).edit();
            cookiesEntry.remove(sharedGuid).commit();
            cookiesEntry = getSharedPreferences(context, KEY_Cookies).edit();
            cookiesEntry.remove(sharedGuid).commit();
        }
        SharedPreferences.Editor Mapditor = sharedPreferences.edit();
        Mapditor.remove(hashKey).commit();

    }

    public static void unregisterCookiesChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        if (listener != null) {
            SharedPreferences preferences = getSharedPreferences(context, KEY_CookieMap);
            preferences.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }

    public static void writeCookie(Context context, String hashKey, AccountCookieCache cookieCache) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The data files are keyed by the URL's hash, so writing for a second key with the same
        // url replaces the data the first key reads. The map entry is committed last, after the
        // data it points to.
        String serverKeyHash = getHashCode(cookieCache.url);
        //写入 UserGuid
        SharedPreferences.Editor userGuidEditor = getSharedPreferences(context, KEY_CookiesUserGuid).edit();
        userGuidEditor.putString(serverKeyHash, cookieCache.authToken).commit();
        //写入Cookie
        Gson gson = new Gson();
        String cookiesinfo = gson.toJson(cookieCache);
        String encryptCookies = AESHelper.encryptToHex(UniqueCode.create(context), cookiesinfo);
        SharedPreferences.Editor cookieEditor = getSharedPreferences(context, KEY_Cookies).edit();
        cookieEditor.putString(serverKeyHash, encryptCookies).commit();
        //记录KEY与HASH的对应关系
        SharedPreferences.Editor keyEditor = getSharedPreferences(context, KEY_CookieMap).edit();
        keyEditor.putString(hashKey, serverKeyHash).commit();
    }

    /**
     * Points hashKey at an existing hash without writing any data. readHashCookie then gives null
     * if that hash has nothing stored.
     */
    public static void writeCookie(Context context, String hashKey, String loginKey) {
        SharedPreferences.Editor keyEditor = getSharedPreferences(context, KEY_CookieMap).edit();
        keyEditor.putString(hashKey, loginKey).commit();
    }

}
