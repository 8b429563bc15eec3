/*
 * Receives a status check for the menu fragment. Both outcomes dismiss the progress dialog when
 * one exists and clear the uploading flag; success turns the text into a boolean for applyStatus,
 * and failure shows the error.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class InventoryMenuStatusListener extends Listener {
   private final InventoryMenuFragment fragment;

   InventoryMenuStatusListener(InventoryMenuFragment fragment) {
      this.fragment = fragment;
   }

   public void handleStatus(String status) {
      if (this.fragment.progressDialog != null)
         this.fragment.progressDialog.dismiss();
      this.fragment.uploading = false;
      // Boolean.valueOf is true only for "true" ignoring case, so "TRUE" gives true while "1",
      // empty text or null give false.
      boolean exec = Boolean.valueOf(status);
      this.fragment.applyStatus(exec);
   }

   @Override
   public void onError(NetroidError error) {
      if (this.fragment.progressDialog != null)
         this.fragment.progressDialog.dismiss();
      this.fragment.uploading = false;
      MessageHelper.showError(this.fragment.getActivity(), error);
   }

   @Override
   public void onSuccess(Object response) {
      handleStatus((String) response);
   }
}
