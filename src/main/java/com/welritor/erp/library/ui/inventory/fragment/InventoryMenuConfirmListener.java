/*
 * Dialog button handler that calls the menu fragment's loadPlans, whatever button index is passed.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.content.DialogInterface;

class InventoryMenuConfirmListener implements DialogInterface.OnClickListener {
   private final InventoryMenuFragment fragment;


   InventoryMenuConfirmListener(InventoryMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.fragment.loadPlans();
   }
}
