/*
 * Sends a menu request's reply to handleMenuResult: the protocol's server text when resp is null,
 * or null after a toast with the error message.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class InventoryMenuResultCallback implements BaseClient.Callback {
   private final InventoryMenuFragment fragment;

   InventoryMenuResultCallback(InventoryMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResult(Message req, Message resp) {
      if (resp == null) {
         ResponseProtocol<String> response = (ResponseProtocol<String>) req.protocol;
         // 处理成功响应
         this.fragment.handleMenuResult(response.getResponse());
      } else {
         // 处理错误响应
         Toast.makeText(this.fragment.getActivity(), resp.msg, Toast.LENGTH_SHORT).show();
         // handleMenuResult is called on both paths, so it has to accept null as well as server
         // text.
         this.fragment.handleMenuResult(null);
      }
   }
}
