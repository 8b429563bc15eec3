/*
 * Menu action that opens the counting activity and passes the menu fragment's arguments to it as
 * intent extras.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.content.Intent;

import com.welritor.erp.library.ui.inventory.InventoryActivity;

class InventoryPandianAction implements InventoryMenuAction {
   private final InventoryMenuFragment fragment;

   InventoryPandianAction(InventoryMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void execute() {
      // 启动盘点界面
      Intent intent = new Intent(this.fragment.getActivity(), InventoryActivity.class);
      // Single-top alone replaces earlier flags, so a counting screen already on top gets the new
      // extras instead of a second copy.
      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtras(this.fragment.buildArguments());
      this.fragment.getActivity().startActivity(intent);
   }
}
