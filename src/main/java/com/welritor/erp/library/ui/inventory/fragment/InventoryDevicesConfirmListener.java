/*
 * Confirm button handler for the device settings dialog. It calls confirmSelection only when at
 * least one row of the list is checked, and otherwise shows a short toast asking the user to pick
 * one.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;
import android.widget.Toast;

class InventoryDevicesConfirmListener implements View.OnClickListener {
   private final InventoryDevicesSettingFragment fragment;

   InventoryDevicesConfirmListener(InventoryDevicesSettingFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      if (this.fragment.listView.getCheckedItemCount() <= 0) {
         Toast.makeText(this.fragment.getActivity(), "请最少选择一项", Toast.LENGTH_SHORT).show();
      } else {
         this.fragment.confirmSelection();
      }
   }
}
