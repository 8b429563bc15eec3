package com.welritor.erp.library.ui.verify;

import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.http.SessionCache;
import com.welritor.erp.library.ui.preference.BundleCallback;

class LoginFragmentAccountListener implements BundleCallback {

    final LoginFragment fragment;

    LoginFragmentAccountListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBundleReceived(Bundle bundle) {
        String title = bundle.getString("TITLE", "");
        String subtitle = bundle.getString("SUBTITLE", "");
        // bundle must be non-null. An empty or missing subtitle rejects the choice with a toast;
        // otherwise the account set is stored for "facade_app" and the database info is refreshed.
        if (TextUtils.isEmpty(subtitle)) {
            MessageHelper.showShortToast(fragment.getActivity(), "无效的应用帐套配置,请重新选择!");
        } else {
            SessionCache.getInstance().updateFacadeDb("facade_app", subtitle, title);
            fragment.refreshDatabaseInfo();
        }
    }
}
