/*
 * Menu action that opens the spot-check activity and passes the menu fragment's arguments to it as
 * intent extras.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.content.Intent;

import com.welritor.erp.library.ui.inventory.InventorySpotCheckActivity;

class InventoryChoupanAction implements InventoryMenuAction {
   private final InventoryMenuFragment fragment;

   InventoryChoupanAction(InventoryMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void execute() {
      // 启动抽盘界面
      Intent intent = new Intent(this.fragment.getActivity(), InventorySpotCheckActivity.class);
      // setFlags replaces any flags already on the intent with single-top only, so an instance
      // already at the top of the task is reused rather than stacked again.
      intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtras(this.fragment.buildArguments());
      this.fragment.getActivity().startActivity(intent);
   }
}
