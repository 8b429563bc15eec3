/*
 * One menu command, wrapped with its title in a MenuTask by the menu item click handler.
 */
package com.welritor.erp.library.ui.inventory.fragment;

interface InventoryMenuAction {
   /**
    * 执行动作
    */
   void execute();
}
