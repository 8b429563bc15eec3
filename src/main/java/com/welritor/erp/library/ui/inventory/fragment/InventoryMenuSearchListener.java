/*
 * Search button handler that reads the search box text, selects all of it so new typing replaces
 * it, and passes the text to applyQuery.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class InventoryMenuSearchListener implements View.OnClickListener {
   private final InventoryMenuFragment fragment;

   InventoryMenuSearchListener(InventoryMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v) {
      // 获取输入内容
      String keyword = this.fragment.searchInput.getText().toString();
      // 选中输入内容
      this.fragment.searchInput.selectAll();
      // 执行查询操作
      this.fragment.applyQuery(keyword);
   }
}
