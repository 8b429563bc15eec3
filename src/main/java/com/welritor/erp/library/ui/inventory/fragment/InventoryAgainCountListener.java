/*
 * Forwards each count change, negative for a decrease, to the fragment reached through the holder
 * by calling its adjustQuantity.
 */
package com.welritor.erp.library.ui.inventory.fragment;

class InventoryAgainCountListener implements InventoryCountListener {
   private final InventoryAgainFragmentHolder holder;

   InventoryAgainCountListener(InventoryAgainFragmentHolder holder) {
      this.holder = holder;
   }

   @Override
   public void onCountAdjusted(int count) {
      this.holder.fragment.adjustQuantity(count);
   }
}
