package com.welritor.rcp.account;

import java.util.HashMap;

/**
 * Login data for one server. This whole object is stored as encrypted JSON by AccountCookieUtils.
 */
public class AccountCookieCache {
    public String url;
    public String dbName;
    public String dbNumber;
    public String authToken;

    public String userName;
    public String userCode;
    public String password;

    private final HashMap<String, String> attributes = new HashMap<>();

    public boolean containsAttrKey(String key) {
        return attributes.containsKey(key);

    }

    /**
     * Returns null both for an absent key and for a key mapped to null.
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
     * Replaces all attributes. Passing null or an empty map clears them.
     */
    public void setAttributes(HashMap<String, String> attributeHashMap) {
        attributes.clear();
        if (attributeHashMap != null && attributeHashMap.size() > 0) {
            attributes.putAll(attributeHashMap);
        }
    }


}
