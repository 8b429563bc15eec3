/*
 * Handles the server's answer to an inventory completion request for the completion fragment. A
 * null resp means the call went through, and the request's protocol then carries the server text:
 * empty text marks the fragment completed and reports success, and any other text is shown as an
 * error. A non-null resp is a failure whose msg is shown. Both paths call setState(2),
 * applyState(3), re-enable the submit button, show the message and end with setState(3).
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.text.TextUtils;

import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;

class InventoryCompletedAckDelegate implements Connect.AckDelegate {
   private final InventoryCompletedFragment fragment;

   InventoryCompletedAckDelegate(InventoryCompletedFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResult(Message req, Message resp) {
      if (resp == null) {
         // The unchecked cast assumes the request was built with a ResponseProtocol<String>; any
         // other protocol type throws ClassCastException here.
         String result = ((ResponseProtocol<String>) req.protocol).getResponse();
         this.fragment.setState(2);
         this.fragment.applyState(3);
         this.fragment.submitButton.setEnabled(true);
         // Null or empty server text counts as success, so completed is set and pushed to the view
         // only on that branch.
         if (TextUtils.isEmpty(result)) {
            this.fragment.completed = true;
            this.fragment.updateCompleted(this.fragment.completed);
            this.fragment.showMessage("盘点完成", false);
         } else {
            this.fragment.showMessage("盘点完成出错:\t" + result, true);
         }
         this.fragment.setState(3);
      } else {
         // 处理错误响应
         this.fragment.setState(2);
         this.fragment.applyState(3);
         this.fragment.submitButton.setEnabled(true);
         this.fragment.showMessage("盘点完成出错:\t" + resp.msg, true);
         this.fragment.setState(3);
      }
   }
}
