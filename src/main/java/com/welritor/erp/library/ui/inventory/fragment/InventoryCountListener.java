package com.welritor.erp.library.ui.inventory.fragment;

/**
 * Count can be 0 when a menu item maps to no step.
 */
public interface InventoryCountListener {
   /**
    * 数量调整事件回调
    *
    * @param count 数量变化，负数为减少
    */
   void onCountAdjusted(int count);
}
