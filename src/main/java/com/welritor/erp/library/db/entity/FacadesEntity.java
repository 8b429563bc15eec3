/*
 * Cached connection record for an application server: its URL, database number and name, update
 * time, and the user's credentials kept as an encrypted token. Setting the URL or the database
 * number recomputes an MD5 tag of the pair. buildToken and handleToken form a round trip: one
 * encrypts the user name and password as JSON, and the other restores them for the
 * re-authentication handlers.
 */
package com.welritor.erp.library.db.entity;

import android.text.TextUtils;
import android.util.Pair;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.welritor.android.common.UniqueCode;
import com.welritor.android.helper.AESHelper;
import com.welritor.android.helper.MD5Helper;
import com.welritor.erp.library.RootApplication;

import java.util.HashMap;

/**
 * 接口相关参数缓存实体类
 */
public class FacadesEntity {
    private String key;  // 缓存主健
    private String url;  // 应用服务器地址
    /**
     * Derived only, with no setter; every url or dbNumber change refreshes it through initMd5.
     */
    private String md5; // url + dbNumber的md5
    private String dbNumber; // 数据库编号
    private String dbName; // 数据库名称
    private long updated; // 更新时间
    private String token; // 用户信息

    /**
     * 用于标记该实体对应url+dbNumber的md5值
     */
    private void initMd5() {
        // No URL means no tag. Otherwise the hashed text is url|@dbNumber with a null number as
        // empty, e.g. url u and number 01 hash u|@01. Both setters call this, so the tag is right
        // whichever field is set last.
        if (TextUtils.isEmpty(url)) {
            md5 = null;
        } else {
            md5 = MD5Helper.createMD5Base64Str(String.format("%s|@%s", url, dbNumber == null ? "" : dbNumber));
        }
    }

    /**
     * 用于创建当前用户的token
     * <p/>
     * token = 用户名和用户密码 (先Json化然后再AES加密)
     *
     * @param usrName 用户名
     * @param usrPwd  用户密码
     * @return 是否创建成功
     */
    public boolean buildToken(String usrName, String usrPwd) {
        // The JSON keys UserCode and Password must match what handleToken reads back.
        HashMap<String, String> userMap = new HashMap<>();
        userMap.put("UserCode", usrName);
        userMap.put("Password", usrPwd);
        String userJson = new Gson().toJson(userMap);
        boolean result;
        try {
            // The first argument, UniqueCode.create for the application context, is also passed to
            // AESHelper.decrypt in handleToken, so both calls must produce the same value.
            this.token = AESHelper.encryptToHex(UniqueCode.create(RootApplication.applicationContext), userJson);
            result = true;
        } catch (Exception ex) {
            // On failure any earlier token is cleared and false is returned.
            this.token = null;
            result = false;
        }
        return result;
    }

    /**
     * 对当前实例进行一次复制
     *
     * @return 当前实例的clone实例
     */
    @Override
    public FacadesEntity clone() {
        // Copies through the setters, so md5 is recomputed from url and dbNumber rather than
        // copied.
        FacadesEntity clone = new FacadesEntity();
        clone.setKey(this.key);
        clone.setUrl(this.url);
        clone.setDbNumber(this.dbNumber);
        clone.setDbName(this.dbName);
        clone.setUpdated(this.updated);
        clone.setToken(this.token);
        return clone;
    }

    public String getDbName() {
        // Unlike key and md5, the dbName, dbNumber, token and url getters turn null into an empty
        // string.
        return dbName == null ? "" : dbName;
    }

    public String getDbNumber() {
        return dbNumber == null ? "" : dbNumber;
    }

    public String getKey() {
        return key;
    }

    /**
     * 应用服务器数据库连接url和数据库编号的MD5串
     *
     * @return url+dbNumber的md5字符串
     */
    public String getMd5() {
        return md5;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public long getUpdated() {
        return updated;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    /**
     * 用于解释token
     *
     * @return Pair的<String,String>, 分别为用户名和密码; 如果为null或者一方为null, 则为解释失败
     */
    public Pair<String, String> handleToken() {
        Pair<String, String> userToken = null;
        // An empty token, a decryption failure or unparseable JSON all return null. JSON lacking
        // one of the keys gives a pair with that side null.
        if (!TextUtils.isEmpty(token)) {
            try {
                String decryptUser = AESHelper.decrypt(UniqueCode.create(RootApplication.applicationContext), token);
                // Json转化为HashMap
                HashMap<String, String> entitySet = new Gson().fromJson(decryptUser, new TypeToken<HashMap<String, String>>() {
                }.getType());
                if (entitySet != null) {
                    userToken = new Pair<>(entitySet.get("UserCode"), entitySet.get("Password"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userToken;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public void setDbNumber(String dbNumber) {
        this.dbNumber = dbNumber;
        this.initMd5();
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setUrl(String url) {
        this.url = url;
        this.initMd5();
    }
}
