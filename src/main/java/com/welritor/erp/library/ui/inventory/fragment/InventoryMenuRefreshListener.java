/*
 * Refresh button handler that repeats the search while the fragment holds a keyword, and otherwise
 * reloads the plans.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.text.TextUtils;
import android.view.View;

class InventoryMenuRefreshListener implements View.OnClickListener {
   private final InventoryMenuFragment fragment;

   InventoryMenuRefreshListener(InventoryMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      // 如果未输入关键字则执行刷新操作，否则重新执行查询操作
      if (!TextUtils.isEmpty(this.fragment.keyword)) {
         this.fragment.search();
      } else {
         this.fragment.loadPlans();
      }
   }
}
