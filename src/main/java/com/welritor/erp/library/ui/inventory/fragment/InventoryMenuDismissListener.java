/*
 * Dialog button handler that only dismisses the dialog it was clicked in, for any button index.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.content.DialogInterface;

class InventoryMenuDismissListener implements DialogInterface.OnClickListener {
   private final InventoryMenuFragment fragment;


   InventoryMenuDismissListener(InventoryMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
