/*
 * Selection callback for the range picker: it shows picker messages as short toasts and, on a
 * selection, copies the first chosen bundle's range code and name into the menu fragment and the
 * search box.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.os.Bundle;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.erp.library.ui.rmwidget.DataSelectCallback;

import java.util.List;

class InventoryMenuPlanCallback implements DataSelectCallback {
   private final InventoryMenuFragment fragment;

   InventoryMenuPlanCallback(InventoryMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void showMessage(String msg) {
      MessageHelper.showShortToast(this.fragment.getActivity(), msg);
   }

   @Override
   public boolean onItemsSelected(List<Bundle> items) {
      // Only the first selected item is read; an empty list throws IndexOutOfBoundsException here.
      Bundle data = items.get(0);
      // Missing keys give null for the code and the name, and a null name empties the search box.
      this.fragment.rangeCode = data.getString("范围编号");
      this.fragment.rangeName = data.getString("范围名称");
      // 显示到查询文本框
      this.fragment.searchInput.setText(this.fragment.rangeName);
      // 输入框去掉焦点
      this.fragment.searchInput.clearFocus();
      return true;
   }
}
