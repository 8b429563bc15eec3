/*
 * Confirm button handler that uploads the entered quantity only when no submission is in progress
 * and the fragment's input check passes.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class InventoryInputConfirmListener implements View.OnClickListener {
   private final InventoryInputFragment fragment;

   InventoryInputConfirmListener(InventoryInputFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      // 提交进行中时忽略点击
      if (!this.fragment.checkButton.isProgress()) {
         // 输入及物料信息检查
         if (this.fragment.checkInventoryInput()) {
            // Reached only after checkInventoryInput returned true; a false result leaves the
            // input on screen untouched.
            this.fragment.uploadQuantity();
         }
      }
   }
}
