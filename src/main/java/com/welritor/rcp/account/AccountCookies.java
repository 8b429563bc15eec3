/*
 * Keeps a process-wide in-memory copy of the saved logins from AccountCookieUtils, keyed by login
 * key. instance(context) loads it from preferences and must run before lookups return anything.
 * Setters write preferences first, then memory, while removals clear memory, then preferences. The
 * methods that touch the map synchronize on the singleton, except getCookies.
 */
package com.welritor.rcp.account;

import android.content.Context;

import java.util.HashMap;

public class AccountCookies {

    private static final AccountCookies INSTANCE = new AccountCookies();
    private final HashMap<String, AccountCookieCache> mCookies = new HashMap<>();

    private AccountCookies() {
    }

    public static AccountCookies getInstance() {
        return INSTANCE;
    }

    public static void instance(Context context) {
        getInstance().initCookiesFromPreference(context);
    }

    public synchronized AccountCookieCache getCookie(String key) {
        if (mCookies.containsKey(key)) {
            return mCookies.get(key);
        }
        return null;
    }

    public synchronized String getCookieAuthToken(String key) {
        if (mCookies.containsKey(key)) {
            AccountCookieCache cookieCache = mCookies.get(key);
            if (cookieCache != null) {
                return cookieCache.authToken;
            }
        }
        return null;
    }

    /**
     * Returns the internal map itself without taking the lock, so changes made through it alter
     * the cache directly.
     */
    public HashMap<String, AccountCookieCache> getCookies() {
        return mCookies;
    }

    /**
     * Replaces the whole cache with the stored entries, and a key whose data is missing gets a
     * null value.
     */
    public synchronized void initCookiesFromPreference(Context context) {
        mCookies.clear();
        mCookies.putAll(AccountCookieUtils.getCookies(context));
    }

    /**
     * 判断服务地址是否存在记录
     **/
    public synchronized boolean isExistCookie(String key, String loginUrl) {
        // The key must be cached, but the url is matched against every cached cookie, not only the
        // one under key.
        return mCookies.containsKey(key) && AccountCookieUtils.isExistCookie(mCookies, loginUrl);
    }

    public synchronized void removeCookie(Context context, String key) {
        if (mCookies.containsKey(key)) {
            mCookies.remove(key);
        }
        AccountCookieUtils.removeCookie(context, key);
    }

    public synchronized void safeRemoveCookie(Context context, String key) {
        if (mCookies.containsKey(key)) {
            mCookies.remove(key);
        }
        AccountCookieUtils.removeCookieCheckRelation(context, key);
    }

    /**
     * Memory is updated only after the write succeeds. Any failure is rethrown as CookieException
     * carrying the cause's message, leaving the cache unchanged.
     */
    public boolean setCookie(Context context, String loginKey, AccountCookieCache cookieCache) throws CookieException {
        synchronized (this) {
            try {
                //将Cookie写入文件
                AccountCookieUtils.writeCookie(context, loginKey, cookieCache);
                //添加到内存
                mCookies.put(loginKey, cookieCache);
                return true;
            } catch (Exception e) {
                throw new CookieException("写入Cookie异常:" + e.getMessage());
            }
        }
    }

    /**
     * The cached value is whatever readHashCookie returns for urlHashKey, which is null when that
     * hash has no stored data.
     */
    public boolean setCookie(Context context, String loginKey, String urlHashKey) throws CookieException {
        synchronized (this) {
            try {
                //将Cookie写入文件
                AccountCookieUtils.writeCookie(context, loginKey, urlHashKey);
                //添加到内存
                AccountCookieCache cookieCache = AccountCookieUtils.readHashCookie(context, urlHashKey);
                mCookies.put(loginKey, cookieCache);
                return true;
            } catch (Exception e) {
                throw new CookieException("写入Cookie异常:" + e.getMessage());
            }
        }
    }
}
