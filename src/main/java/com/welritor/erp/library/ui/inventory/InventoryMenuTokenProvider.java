/*
 * Supplies the token for the inventory menu activity's RCP calls through the shared UrlResolver
 * instance.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.auth2.UrlResolver;

class InventoryMenuTokenProvider implements RCPProtocol.TokenListener {
    final InventoryMenuActivity activity;

    InventoryMenuTokenProvider(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public String createToken() {
        // The activity's cookie is read on every call, so a cookie changed later by the activity
        // is used.
        return UrlResolver.getInstance().getUrl(activity.cookie);
    }
}
