/*
 * Receives the Bundle of a chosen app database entry and passes its SUBTITLE as the server id and
 * its TITLE as the display name to PreferenceForAppDatabase.onServerChanged.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.config.MessageHelper;

class AppDatabaseBundleListener implements BundleCallback {
    final PreferenceForAppDatabase database;

    AppDatabaseBundleListener(PreferenceForAppDatabase database) {
        this.database = database;
    }

    @Override
    public void onBundleReceived(Bundle bundle) {
        String serverTitle = bundle.getString("TITLE", "");
        String serverGUID = bundle.getString("SUBTITLE", "");
        // A missing or empty SUBTITLE only shows a toast and leaves the current choice unchanged.
        if (TextUtils.isEmpty(serverGUID)) {
            MessageHelper.showShortToast(database.getContext(), "无效的应用帐套配置,请重新选择!");
        } else {
            database.onServerChanged(serverGUID, serverTitle);
        }
    }
}
