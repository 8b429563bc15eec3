/*
 * Menu action that shows the spot-check completion dialog, giving it the menu fragment's
 * arguments.
 */
package com.welritor.erp.library.ui.inventory.fragment;

class InventoryChoupanCompletedAction implements InventoryMenuAction {
   private final InventoryMenuFragment fragment;

   InventoryChoupanCompletedAction(InventoryMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void execute() {
      // 弹出抽盘完成对话界面
      InventorySpotCheckCompleteFragment dialog = new InventorySpotCheckCompleteFragment();
      dialog.setArguments(this.fragment.buildArguments());
      // The tag "inventory_spotcheck_complete" lets the fragment manager find this dialog again by
      // tag.
      dialog.show(this.fragment.getFragmentManager(), "inventory_spotcheck_complete");
   }
}
