/*
 * Token source for the menu fragment's requests, resolving a URL from the fragment's accountId
 * through the shared UrlResolver on each createToken call.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.auth2.UrlResolver;

class InventoryMenuTokenProvider implements RCPProtocol.TokenListener {
   private final InventoryMenuFragment fragment;

   InventoryMenuTokenProvider(InventoryMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public String createToken() {
      return UrlResolver.getInstance().getUrl(this.fragment.accountId);
   }
}
