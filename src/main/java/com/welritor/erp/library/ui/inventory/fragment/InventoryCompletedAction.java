/*
 * Menu action that shows the inventory completion dialog, giving it the menu fragment's arguments.
 */
package com.welritor.erp.library.ui.inventory.fragment;

class InventoryCompletedAction implements InventoryMenuAction {
   private final InventoryMenuFragment fragment;

   InventoryCompletedAction(InventoryMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void execute() {
      // 弹出盘点完成对话界面
      InventoryCompletedFragment dialog = new InventoryCompletedFragment();
      dialog.setArguments(this.fragment.buildArguments());
      // The tag "inventory_complete" identifies this dialog in the fragment manager.
      dialog.show(this.fragment.getFragmentManager(), "inventory_complete");
   }
}
