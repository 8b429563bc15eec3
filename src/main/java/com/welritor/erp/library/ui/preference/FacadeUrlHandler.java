/*
 * Handler that ends PreferenceForFacadeUrlList's loading state on every message, then stores a
 * server id chosen by the message's what code.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Handler;
import android.os.Message;

import com.welritor.erp.library.config.MessageHelper;

class FacadeUrlHandler extends Handler {
    final PreferenceForFacadeUrlList list;

    FacadeUrlHandler(PreferenceForFacadeUrlList list) {
        this.list = list;
    }

    @Override
    public void handleMessage(Message message) {
        this.list.setLoadingState(false, null);
        switch (message.what) {
            // A what of 0 saves obj's text as the id, and 1 saves an empty id. A what of 2 shows
            // obj as a toast and saves an empty id, and any other code only ends loading.
            case 0:
                String guid = message.obj.toString();
                PreferenceForFacadeUrlList.saveServerGuid(this.list, guid);
                return;
            case 1:
                PreferenceForFacadeUrlList.saveServerGuid(this.list, "");
                return;
            case 2:
                MessageHelper.showShortToast(this.list.getContext(), message.obj.toString());
                PreferenceForFacadeUrlList.saveServerGuid(this.list, "");
                return;
            default:
                return;
        }
    }
}
