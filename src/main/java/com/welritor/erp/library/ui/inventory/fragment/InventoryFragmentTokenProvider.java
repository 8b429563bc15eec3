package com.welritor.erp.library.ui.inventory.fragment;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.auth2.UrlResolver;

/**
 * Resolves the URL for the fragment's current cookie on every createToken call.
 */
class InventoryFragmentTokenProvider implements RCPProtocol.TokenListener {
   private final InventoryFragment fragment;

   InventoryFragmentTokenProvider(InventoryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public String createToken() {
      return UrlResolver.getInstance().getUrl(this.fragment.cookie);
   }
}
