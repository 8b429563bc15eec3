/*
 * Cached login session: a key, the user GUID kept as token, an update time and the parsed
 * LoginInfo. updateLoginInfo fills it from a login reply. getUserInfo and setUserInfo convert the
 * LoginInfo to and from Base64-encoded UTF-8 JSON for storage.
 */
package com.welritor.erp.library.db.entity;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.welritor.android.network.core.Base64;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * 登录会话缓存实体类
 */
public class SessionEntity {
    private String key; // 本地缓存主键
    private String token; // 用户Guid
    private long updated; // 缓存更新时间
    private LoginInfo userInfo; // 登录信息

    public String getKey() {
        return key;
    }

    public LoginInfo getLoginInfo() {
        return userInfo;
    }

    public String getToken() {
        return token;
    }

    public long getUpdated() {
        return updated;
    }

    /**
     * 返回用户信息的Base64格式编码
     *
     * @return 用户登陆信息
     */
    public String getUserInfo() {
        Gson gson = new Gson();
        // A null userInfo is written as the JSON text null.
        String userInfoJson = gson.toJson(this.userInfo);
        return Base64.encodeBase64String(userInfoJson.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * 登录缓存主键
     *
     * @param key 主键
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    /**
     * 构造用户信息
     *
     * @param userInfo Base64编码的用户信息
     */
    public void setUserInfo(String userInfo) {
        byte[] userInfoByte = null;
        try {
            userInfoByte = Base64.decodeBase64(userInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Undecodable Base64 leaves userInfo null instead of throwing.
        if (userInfoByte != null) {
            String userInfoJson = new String(userInfoByte, Charset.forName("UTF-8"));
            Gson gson = new Gson();
            this.userInfo = gson.fromJson(userInfoJson, new TypeToken<LoginInfo>() {
            }.getType());
        } else {
            this.userInfo = null;
        }
    }

    public void updateLoginInfo(HashMap<String, Object> loginAck) {
        this.userInfo = new LoginInfo(loginAck);
        // The token mirrors the reply's USERGUID, so an empty reply leaves it null.
        setToken(userInfo.UserGuid);
    }
}
