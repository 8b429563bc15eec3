/*
 * Count button handler that opens the input fragment's quantity menu for the clicked view, with a
 * callback that sends the chosen amount back to this fragment.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class InventoryInputCountClickListener implements View.OnClickListener {
   /**
    * Package-private so the callback built in onClick can reach the fragment through this
    * listener.
    */
   final InventoryInputFragment fragment;

   InventoryInputCountClickListener(InventoryInputFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      InventoryInputFragment.showQuantityMenu(this.fragment.getActivity(), v, new InventoryInputCountCallback(this));
   }
}
