package com.welritor.erp.library.ui.verify;

import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.ui.preference.BundleCallback;
import com.welritor.erp.library.config.MessageHelper;

class AppConfigLoadCallback implements BundleCallback {
    final LoginPanelView view;

    AppConfigLoadCallback(LoginPanelView view) {
        this.view = view;
    }

    /**
     * Inputs are enabled again before the bundle is checked. A null bundle or an empty SUBTITLE is
     * rejected with a toast. TITLE defaults to "".
     */
    @Override
    public void onBundleReceived(Bundle bundle) {
        view.setInputsBusy(false);
        if (bundle == null) {
            MessageHelper.showShortToast(view.getContext(), "无效的应用帐套配置,请重新选择!");
        } else {
            String domain = bundle.getString("TITLE", "");
            String url = bundle.getString("SUBTITLE", "");
            if (TextUtils.isEmpty(url)) {
                MessageHelper.showShortToast(view.getContext(), "无效的应用帐套配置,请重新选择!");
            } else {
                // The facade is registered under "facade_app" before the panel re-reads it and
                // reloads the credentials.
                SessionCache.getInstance().updateFacadeDb("facade_app", url, domain);
                view.refreshFacadeInfo();
                view.loadSavedCredentials();
            }
        }
    }
}
