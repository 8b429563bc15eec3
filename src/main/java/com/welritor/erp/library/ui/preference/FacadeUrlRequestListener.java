/*
 * Receives an HTTP reply for PreferenceForFacadeUrlList; on success and on error alike, it ends
 * the loading state before anything else.
 */
package com.welritor.erp.library.ui.preference;

import android.text.TextUtils;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class FacadeUrlRequestListener extends Listener {
    final PreferenceForFacadeUrlList list;

    FacadeUrlRequestListener(PreferenceForFacadeUrlList list) {
        this.list = list;
    }

    public void handleResult(String result) {
        this.list.setLoadingState(false, null);
        // An empty or null reply means success and reloads the binding; any other text is shown as
        // the reason.
        if (!TextUtils.isEmpty(result)) {
            MessageHelper.showShortToast(this.list.getContext(), result);
        } else {
            this.list.reloadBinding();
        }
    }

    @Override
    public void onError(NetroidError error) {
        // An error only ends loading and shows the error message, without reloading.
        this.list.setLoadingState(false, null);
        MessageHelper.showShortToast(this.list.getContext(), error.getMessage());
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((String) result);
    }
}
