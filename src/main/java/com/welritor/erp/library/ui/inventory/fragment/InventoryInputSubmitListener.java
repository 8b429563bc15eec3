/*
 * Button handler whose only work is calling the input fragment's submitScanInput on each click.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class InventoryInputSubmitListener implements View.OnClickListener {
   private final InventoryInputFragment fragment;

   InventoryInputSubmitListener(InventoryInputFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      this.fragment.submitScanInput();
   }
}
