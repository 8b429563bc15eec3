/*
 * Network listener for the version request of a LoginAppVersionFragment. A successful response is
 * cast to a string map, becomes the fragment's AppNewVersion and is shown. An error hides loading
 * and shows the error message.
 */
package com.welritor.erp.library.ui.verify;

import com.welritor.erp.library.model.AppNewVersion;
import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

import java.util.HashMap;

class AppVersionRequestListener extends Listener {
    final LoginAppVersionFragment fragment;

    AppVersionRequestListener(LoginAppVersionFragment fragment) {
        this.fragment= fragment;
    }

    /**
     * The version is stored on the fragment before showNewVersion, so later fragment code can read
     * newVersion. Loading is cleared first.
     */
    public void onVersionLoaded(HashMap<String, String> result) {
        fragment.newVersion= new AppNewVersion(result);
        fragment.setLoading(false);
        fragment.showNewVersion(fragment.newVersion);
    }

    @Override
    public void onError(NetroidError error) {
        fragment.setLoading(false);
        MessageHelper.showError(fragment.getActivity(), error);
        onCancel();
    }

    @Override
    public void onSuccess(Object response) {
        // Unchecked cast: a response that is not a HashMap throws ClassCastException here.
        onVersionLoaded((HashMap) response);
    }
}
