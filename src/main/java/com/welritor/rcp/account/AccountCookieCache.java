/*
 * Holds one saved login: server address, database identifiers, auth token, user fields, and a
 * string attribute map that AccountCookieUtils fills from the login result and stores as encrypted
 * JSON through Gson.
 */
package com.welritor.rcp.account;

import java.util.HashMap;

public class AccountCookieCache {
    public String url;
    public String dbName;
    public String dbNumber;
    public String authToken;

    public String userName;
    public String userCode;
    public String password;

    /**
     * As a non-transient field, Gson includes it in the stored JSON along with the public fields,
     * so attributes survive a write and read.
     */
    private final HashMap<String, String> attributes = new HashMap<>();

    public boolean containsAttrKey(String key) {
        return attributes.containsKey(key);

    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public String getAttribute(String key) {
        if (attributes.containsKey(key)) {
            return attributes.get(key);
        }
        return null;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    /**
     * Replaces the whole map, and null or empty input leaves it empty.
     */
    public void setAttributes(HashMap<String, String> attributeHashMap) {
        attributes.clear();
        if (attributeHashMap != null && attributeHashMap.size() > 0) {
            attributes.putAll(attributeHashMap);
        }
    }

    /**
     * These keys line up with stored attributes because AccountCookieUtils upper-cases every login
     * result key before storing it.
     */
    public interface AttributeKey {

        /**
         * 用户GUID
         */
        public static final String USERGUID = "USERGUID";
        /**
         * 操作人代码
         */
        public static final String OPERATORCODE = "OPERATORCODE";
        /**
         * 操作人GUID
         */
        public static final String OPERATORGUID = "OPERATORGUID";
        /**
         * 操作人名称
         */
        public static final String OPERATORNAME = "OPERATORNAME";
        /**
         * 机构代码
         */
        public static final String ORGCODE = "ORGCODE";
        /**
         * 机构GUID
         */
        public static final String ORGGUID = "ORGGUID";
        /**
         * 机构名称
         */
        public static final String ORGNAME = "ORGNAME";
        /**
         * 数据库类型
         */
        public static final String DBTYPE = "DBTYPE";
        /**
         * 登录时间
         */
        public static final String LOGINTIME = "LOGINTIME";

    }
}
