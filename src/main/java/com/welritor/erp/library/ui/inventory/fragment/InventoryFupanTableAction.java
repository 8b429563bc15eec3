/*
 * Menu action that opens the re-count table activity with the menu fragment's arguments as extras.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.content.Intent;

import com.welritor.erp.library.ui.inventory.InventoryAgainTableActivity;

class InventoryFupanTableAction implements InventoryMenuAction {
   private final InventoryMenuFragment fragment;

   InventoryFupanTableAction(InventoryMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void execute() {
      // 启动复盘表界面
      Intent intent = new Intent(this.fragment.getActivity(), InventoryAgainTableActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtras(this.fragment.buildArguments());
      // The fragment must still be attached when this runs, since getActivity supplies both the
      // intent's context and the starter.
      this.fragment.getActivity().startActivity(intent);
   }
}
