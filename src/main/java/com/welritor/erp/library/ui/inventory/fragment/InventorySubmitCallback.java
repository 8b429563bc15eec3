/*
 * Handles the reply to a quantity submission. The progress indicator is turned off first. A call
 * that went through with empty server text clears the highlight, toasts success and resets the
 * input and the inventory view; non-empty server text or a failed call highlights the quantity
 * area and toasts the text after the "异常:" prefix.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.config.MessageHelper;

class InventorySubmitCallback implements BaseClient.Callback {
   private final InventoryFragment fragment;

   InventorySubmitCallback(InventoryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResult(Message req, Message resp) {
      this.fragment.showProgress(false);
      if (resp == null) {
         ResponseProtocol<String> response = (ResponseProtocol<String>) req.protocol;
         // 处理成功响应
         if (TextUtils.isEmpty(response.getResponse())) {
            // Null or empty server text is success; non-empty text is a server error, which
            // flashes the quantity area red.
            this.fragment.highlightQuantityArea(false);
            MessageHelper.showShortToast(this.fragment.getActivity(), "成功");
            // The input and view are reset only on success, so a rejected entry stays on screen
            // for correction.
            this.fragment.resetInput();
            this.fragment.resetInventoryView();
         } else {
            this.fragment.highlightQuantityArea(true);
            // For server text "X" the toast reads "异常:X".
            Toast.makeText(this.fragment.getActivity(), String.format("异常:%s", response.getResponse()), Toast.LENGTH_SHORT)
                    .show();
         }
      }
      // 处理错误响应
      else {
         // A failed call is shown like a server rejection, but with the failure's msg in place of
         // server text.
         this.fragment.highlightQuantityArea(true);
         Toast.makeText(this.fragment.getActivity(), String.format("异常:%s", resp.msg), Toast.LENGTH_SHORT).show();
      }
   }
}
