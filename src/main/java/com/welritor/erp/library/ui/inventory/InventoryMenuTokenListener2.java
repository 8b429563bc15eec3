/*
 * Builds the request token from UrlResolver's URL for the menu activity's current cookie. The
 * cookie is read fresh on every createToken call rather than captured once.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.auth2.UrlResolver;

class InventoryMenuTokenListener2
        implements RCPProtocol.TokenListener
{
    final InventoryMenuActivity activity;

    InventoryMenuTokenListener2(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public String createToken() {
        return UrlResolver.getInstance().getUrl(activity.cookie);
    }
}
