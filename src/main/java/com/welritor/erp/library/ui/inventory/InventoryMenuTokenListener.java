/*
 * Supplies the request token as the URL that UrlResolver returns for the menu activity's cookie.
 * The cookie is read on each call, so a changed cookie applies to the next request.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.auth2.UrlResolver;

class InventoryMenuTokenListener
        implements RCPProtocol.TokenListener
{
    final InventoryMenuActivity activity;

    InventoryMenuTokenListener(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public String createToken() {
        return UrlResolver.getInstance().getUrl(activity.cookie);
    }
}
