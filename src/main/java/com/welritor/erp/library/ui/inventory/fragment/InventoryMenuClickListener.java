/*
 * Click handler that calls the menu fragment's chooseRange for whichever view it is attached to.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class InventoryMenuClickListener implements View.OnClickListener {
   private final InventoryMenuFragment fragment;


   InventoryMenuClickListener(InventoryMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      this.fragment.chooseRange();
   }
}
