/*
 * Turns a tap on one of six inventory menu entries into a titled action and hands it to the menu
 * fragment as a MenuTask. Nothing is built unless checkReady passes, and the view id picks
 * counting, counting completion, re-count table, re-count, spot-check or spot-check completion.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.text.TextUtils;
import android.view.View;

import com.welritor.erp.library.ViewIds;

class InventoryMenuItemClickListener implements View.OnClickListener {
   private final InventoryMenuFragment fragment;

   InventoryMenuItemClickListener(InventoryMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      // action and title stay null when checkReady fails or the id matches no entry, and the guard
      // before runMenuTask then skips the tap.
      InventoryMenuAction action = null;
      String title = null;
      // 判断可用性
      if (this.fragment.checkReady()) {
         int id = v.getId();
         if (id == ViewIds.inventory_menu_pandian) {
            action = new InventoryPandianAction(fragment);
            title = "盘点";
         } else if (id == ViewIds.inventory_menu_pandian_completed) {
            action = new InventoryCompletedAction(fragment);
            title = "盘点完成";
         } else if (id == ViewIds.inventory_menu_fupan_table) {
            action = new InventoryFupanTableAction(fragment);
            title = "复盘表";
         } else if (id == ViewIds.inventory_menu_fupan) {
            action = new InventoryFupanAction(fragment);
            title = "复盘";
         } else if (id == ViewIds.inventory_menu_choupan) {
            action = new InventoryChoupanAction(fragment);
            title = "抽盘";
         } else if (id == ViewIds.inventory_menu_choupan_completed) {
            action = new InventoryChoupanCompletedAction(fragment);
            title = "抽盘完成";
         }
      }
      // 判断执行任务可用性
      if (!TextUtils.isEmpty(title) && action != null) {
         // The title travels with the action, for example the re-count entry gives title "复盘"
         // together with an InventoryFupanAction.
         this.fragment.runMenuTask(new MenuTask(this.fragment, title, action));
      }
   }
}
