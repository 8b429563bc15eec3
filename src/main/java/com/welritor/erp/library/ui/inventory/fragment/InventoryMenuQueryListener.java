/*
 * Receives the plan lookup result for the menu fragment. Both outcomes hide the progress indicator
 * first. On success the text becomes planCode and the plan picker opens only when it is non-empty,
 * otherwise a toast reports that no plan was found; on error the network error is shown.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.erp.library.config.MessageHelper;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class InventoryMenuQueryListener extends Listener {
   private final InventoryMenuFragment fragment;

   InventoryMenuQueryListener(InventoryMenuFragment fragment) {
      this.fragment = fragment;
   }

   public void handlePlanName(String name) {
      this.fragment.hideProgress();
      // 获取到盘点方案编号，显示盘点方案选择列表
      this.fragment.planCode = name;
      if (TextUtils.isEmpty(this.fragment.planCode)) {
         Toast.makeText(this.fragment.getActivity(), "未查询到盘点方案", Toast.LENGTH_SHORT).show();
      } else {
         // 显示盘点方案选择列表
         this.fragment.planPicker.show();
      }
   }

   @Override
   public void onError(NetroidError error) {
      this.fragment.hideProgress();
      MessageHelper.showError(this.fragment.getActivity(), error);
   }

   @Override
   public void onSuccess(Object response) {
      // The cast assumes the reply is a String; a null reply stores null and ends in the not-found
      // toast.
      handlePlanName((String) response);
   }
}
