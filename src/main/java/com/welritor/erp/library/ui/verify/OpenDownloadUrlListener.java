/*
 * Click handler that opens a URL through UpdateHelper, using the LoginAppUpdateFragment's activity
 * as the context. The URL is fixed when the listener is created.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

import com.welritor.erp.library.appinfo.UpdateHelper;

class OpenDownloadUrlListener implements View.OnClickListener {
    final LoginAppUpdateFragment fragment;
    final String url;

    OpenDownloadUrlListener(LoginAppUpdateFragment fragment, String url) {
        this.fragment= fragment;
        this.url= url;
    }

    @Override
    public void onClick(View v) {
        UpdateHelper.openUrl(fragment.getActivity(), url);
    }
}
