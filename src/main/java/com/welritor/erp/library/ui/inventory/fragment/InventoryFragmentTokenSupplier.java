package com.welritor.erp.library.ui.inventory.fragment;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.auth2.UrlResolver;

/**
 * Returns the URL for cookie, looked up anew each time a token is requested.
 */
class InventoryFragmentTokenSupplier implements RCPProtocol.TokenListener {
   private final InventoryFragment fragment;

   InventoryFragmentTokenSupplier(InventoryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public String createToken() {
      return UrlResolver.getInstance().getUrl(this.fragment.cookie);
   }
}
