/*
 * Handles the facade request reply for LoginFacadesFragment: hides its tools, shows the text, and
 * retries when the reply is empty.
 */
package com.welritor.erp.library.ui.verify;

import android.text.TextUtils;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class FacadesListener extends Listener {

    final LoginFacadesFragment fragment;

    FacadesListener(LoginFacadesFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(String response) {
        fragment.setToolsVisible(false);
        fragment.showSelectedFacade(response);
        // A non-empty reply is also shown as a toast; an empty or null one triggers onRetry
        // instead.
        if (!TextUtils.isEmpty(response)) {
            MessageHelper
                    .showShortToast(fragment.getActivity(), response);
        } else {
            fragment.onRetry();
        }
    }

    @Override
    public void onError(NetroidError error) {
        fragment.setToolsVisible(false);
        // On error only the error message is shown; no retry is started.
        fragment.showSelectedFacade(error.getMessage());
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((String) response);
    }
}
