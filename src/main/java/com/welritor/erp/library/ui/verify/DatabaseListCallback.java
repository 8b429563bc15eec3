/*
 * Takes the account set picked in the database list dialog and writes it into the "facade_app"
 * entry of SessionCache. It then redraws LoginPanelView's label. SUBTITLE is required; TITLE may
 * be empty and is passed as the third argument.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.ui.preference.BundleCallback;
import com.welritor.erp.library.config.MessageHelper;

class DatabaseListCallback implements BundleCallback {
    final LoginPanelView view;

    DatabaseListCallback(LoginPanelView view) {
        this.view = view;
    }

    @Override
    public void onBundleReceived(Bundle databaseInfo) {
        String subtitle = databaseInfo.getString("TITLE", "");
        String subtitleExp = databaseInfo.getString("SUBTITLE", "");
        // Without a SUBTITLE the cache is left unchanged and only a toast asks for a new choice.
        if (TextUtils.isEmpty(subtitleExp)) {
            MessageHelper.showShortToast(view.getContext(), "无效的应用帐套配置,请重新选择!");
        } else {
            SessionCache.getInstance().updateFacadeDb("facade_app", subtitleExp, subtitle);
            view.refreshFacadeInfo();
        }
    }
}
