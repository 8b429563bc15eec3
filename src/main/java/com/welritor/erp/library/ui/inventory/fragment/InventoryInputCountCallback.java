/*
 * Count listener made by the count button's click handler; it applies each chosen change to that
 * handler's input fragment through adjustQuantity.
 */
package com.welritor.erp.library.ui.inventory.fragment;

class InventoryInputCountCallback implements InventoryCountListener {
   private final InventoryInputCountClickListener owner;

   InventoryInputCountCallback(InventoryInputCountClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onCountAdjusted(int count) {
      this.owner.fragment.adjustQuantity(count);
   }
}
