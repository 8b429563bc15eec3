/*
 * Receives an upload reply: success passes the server text to the menu fragment's
 * handleUploadResult, and failure only shows the error.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class InventoryMenuUploadListener extends Listener {
   private final InventoryMenuFragment fragment;

   InventoryMenuUploadListener(InventoryMenuFragment fragment) {
      this.fragment = fragment;
   }

   public void handleResult(String result) {
      this.fragment.handleUploadResult(result);
   }

   @Override
   public void onError(NetroidError error) {
      MessageHelper.showError(this.fragment.getActivity(), error);
   }

   @Override
   public void onSuccess(Object response) {
      // The cast assumes the reply body is a String; another type throws ClassCastException.
      handleResult((String) response);
   }
}
