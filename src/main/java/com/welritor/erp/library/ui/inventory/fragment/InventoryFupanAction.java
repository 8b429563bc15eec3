/*
 * Menu action that opens the re-count activity and passes the menu fragment's arguments to it as
 * intent extras.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.content.Intent;

import com.welritor.erp.library.ui.inventory.InventoryAgainActivity;

class InventoryFupanAction implements InventoryMenuAction {
   private final InventoryMenuFragment fragment;

   InventoryFupanAction(InventoryMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void execute() {
      // 启动复盘界面
      Intent intent = new Intent(this.fragment.getActivity(), InventoryAgainActivity.class);
      // setFlags leaves only single-top on the intent, so a re-count screen already on top is
      // reused instead of opened twice.
      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtras(this.fragment.buildArguments());
      this.fragment.getActivity().startActivity(intent);
   }
}
