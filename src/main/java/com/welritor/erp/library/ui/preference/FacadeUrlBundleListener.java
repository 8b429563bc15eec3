/*
 * Receives the Bundle of a chosen application server and saves its MAINKEY as the server id on
 * PreferenceForFacadeUrlList.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.config.MessageHelper;

class FacadeUrlBundleListener implements BundleCallback {
    final PreferenceForFacadeUrlList list;

    FacadeUrlBundleListener(PreferenceForFacadeUrlList list) {
        this.list = list;
    }

    @Override
    public void onBundleReceived(Bundle bundle) {
        String serverGUID = bundle.getString("MAINKEY", "");
        // An empty or missing MAINKEY only shows a toast and saves nothing.
        if (TextUtils.isEmpty(serverGUID)) {
            MessageHelper.showShortToast(list.getContext(), "无效的应用服务器配置,请重新选择!");
        } else {
            list.saveServerGuid(serverGUID);
        }
    }
}
