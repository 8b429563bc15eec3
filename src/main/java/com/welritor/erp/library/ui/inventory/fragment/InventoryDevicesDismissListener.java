/*
 * Close button handler that dismisses the device settings dialog without confirming any selection.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class InventoryDevicesDismissListener implements View.OnClickListener {
   private final InventoryDevicesSettingFragment fragment;

   InventoryDevicesDismissListener(InventoryDevicesSettingFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      this.fragment.dismiss();
   }
}
