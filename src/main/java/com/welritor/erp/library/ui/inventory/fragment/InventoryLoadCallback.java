/*
 * Handles the reply that loads the fragment's materielSelectType. The loading indicator is hidden
 * first on both paths; a null resp means success and the request protocol's text is stored, while
 * an error clears the value and finishes the host activity.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class InventoryLoadCallback implements BaseClient.Callback {
   private final InventoryFragment fragment;

   InventoryLoadCallback(InventoryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResult(Message req, Message resp) {
      this.fragment.hideLoading();
      if (resp == null) {
         // Success stores the server text as materielSelectType unchanged, empty or not.
         ResponseProtocol<String> response = (ResponseProtocol<String>) req.protocol;
         // 处理成功响应
         this.fragment.materielSelectType = response.getResponse();
      } else {
         // 处理错误响应
         this.fragment.materielSelectType = null;
         // The fragment must still be attached when the error arrives, because getActivity is used
         // to finish the host.
         this.fragment.getActivity().finish();
      }
   }
}
