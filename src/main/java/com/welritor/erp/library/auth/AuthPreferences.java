/*
 * Keeps the company code, phone number, an auth timestamp and a flag marking a timestamp sync in
 * progress in the app's default shared preferences, and sends the request that syncs that
 * timestamp with the server. A sync runs in a set order: requestAuthTimestamp calls startAuthSync,
 * which clears the timestamp and sets the flag, and then sends the DeviceAuth request.
 * AuthSyncCallback later clears the flag, through saveAuthTimestamp on a response or through
 * finishAuthSync on a network error. Every write uses commit, so it is stored before the setter
 * returns, and every read falls back to an empty string or false.
 */
package com.welritor.erp.library.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.welritor.android.common.UniqueCode;
import com.welritor.android.network.parser.JSONNodeParser;
import com.welritor.android.network.protocol.FacadeProtocol;
import com.welritor.android.network.request.ConnectManager;
import com.welritor.android.network.request.RMConnect;
import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.config.AppVersionConfig;

import java.util.HashMap;
import java.util.Map;

public class AuthPreferences {
    public static final String getCompanyCode() {
        return PreferenceManager.getDefaultSharedPreferences(RootApplication.applicationContext).getString("company_code", "");
    }

    /**
     * Passes whatever SessionToken currently holds, which is null when no app_server facade or no
     * usable credentials are cached.
     */
    public static void syncAuthTimestamp(final Context context, String facade, final AuthSyncListener listener) {
        requestAuthTimestamp(context, facade, SessionToken.getInstance().getToken(), listener);
    }

    /**
     * Because startAuthSync runs first, the TIMESTAMP parameter carries the value it has just
     * cleared, an empty string. The listener is wrapped in AuthSyncCallback, which reports the
     * outcome of the request to it.
     */
    public static void requestAuthTimestamp(final Context context, String facade, String token, final AuthSyncListener listener) {
        startAuthSync();
        Map<String, String> params = new HashMap<>();
        params.put("APPID", AppVersionConfig.getAppId());
        params.put("DEVICEID", UniqueCode.createOld(context));
        params.put("NEWDEVICEID", UniqueCode.create(context));
        params.put("TIMESTAMP", getAuthTimestamp());
        FacadeProtocol protocol = new FacadeProtocol(facade, "DeviceAuth",
                "SyncAuthTimestamp", params).withToken(token);
        RMConnect connect = new RMConnect.Builder(AuthPreferences.class).withProtocol(protocol).withParser(new JSONNodeParser()).withDelegate(new AuthSyncCallback(listener)).build();
        ConnectManager.getInstance().request(context, connect);
    }

    public static final void setCompanyCode(String companyCode) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RootApplication.applicationContext).edit();
        editor.putString("company_code", companyCode);
        editor.commit();
    }

    public static final String getPhoneNumber() {
        return PreferenceManager.getDefaultSharedPreferences(RootApplication.applicationContext).getString("phone_number", "");
    }

    public static final void setPhoneNumber(String phoneNumber) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RootApplication.applicationContext).edit();
        editor.putString("phone_number", phoneNumber);
        editor.commit();
    }

    /**
     * Marks a sync as started; until saveAuthTimestamp or finishAuthSync runs,
     * isSyncingAuthTimestamp reports true and hasAuthTimestamp reports false.
     */
    public static final void startAuthSync() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RootApplication.applicationContext).edit();
        editor.putString("auth_timestamp", "");
        editor.putBoolean("syncing_auth_timestamp", true);
        editor.commit();
    }

    /**
     * Stores a response's timestamp and ends the sync in one commit; AuthSyncCallback passes an
     * empty string on a failed response, which makes hasAuthTimestamp false.
     */
    public static final void saveAuthTimestamp(String timestamp) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RootApplication.applicationContext).edit();
        editor.putString("auth_timestamp", timestamp);
        editor.putBoolean("syncing_auth_timestamp", false);
        editor.commit();
    }

    public static final String getAuthTimestamp() {
        return PreferenceManager.getDefaultSharedPreferences(RootApplication.applicationContext).getString("auth_timestamp", "");
    }

    public static final boolean isSyncingAuthTimestamp() {
        return PreferenceManager.getDefaultSharedPreferences(RootApplication.applicationContext).getBoolean("syncing_auth_timestamp", false);
    }

    /**
     * Ends a sync without touching the timestamp, which startAuthSync has already emptied.
     */
    public static final void finishAuthSync() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RootApplication.applicationContext).edit();
        editor.putBoolean("syncing_auth_timestamp", false);
        editor.commit();
    }

    public static final boolean hasAuthTimestamp() {
        return !TextUtils.isEmpty(getAuthTimestamp());
    }
}
