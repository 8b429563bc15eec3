/*
 * Supplies the RCP protocol's token by asking the shared UrlResolver for the URL tied to the
 * activity's accountCode, and reads that value again each time a token is created.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.auth2.UrlResolver;

class InventoryAgainTokenListener implements RCPProtocol.TokenListener {
    final InventoryAgainActivity activity;

    InventoryAgainTokenListener(InventoryAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public String createToken() {
        return UrlResolver.getInstance().getUrl(activity.accountCode);
    }
}
