/*
 * Returns, as the request token, the URL that UrlResolver maps to the menu activity's cookie. The
 * cookie is looked up at each call, so later changes are picked up.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.auth2.UrlResolver;

class InventoryMenuTokenListener3
        implements RCPProtocol.TokenListener
{
    final InventoryMenuActivity activity;

    InventoryMenuTokenListener3(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public String createToken() {
        return UrlResolver.getInstance().getUrl(activity.cookie);
    }
}
