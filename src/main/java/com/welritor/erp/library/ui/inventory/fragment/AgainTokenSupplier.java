package com.welritor.erp.library.ui.inventory.fragment;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.auth2.UrlResolver;

class AgainTokenSupplier implements RCPProtocol.TokenListener {
    final InventoryAgainFragment fragment;

    AgainTokenSupplier(InventoryAgainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The token is the URL that UrlResolver maps to the fragment's cookie.
     */
    @Override
    public String createToken() {
        return UrlResolver.getInstance().getUrl(this.fragment.cookie);
    }
}
