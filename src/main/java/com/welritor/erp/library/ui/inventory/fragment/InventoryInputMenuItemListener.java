/*
 * Turns a quantity popup menu item into a signed count change and passes it to the listener. Items
 * add1 to add10 give 1 to 10, add20 gives 20, and sub1 and sub10 give -1 and -10.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.MenuItem;

import com.welritor.erp.library.ViewIds;

final class InventoryInputMenuItemListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {
   private final InventoryCountListener listener;

   InventoryInputMenuItemListener(InventoryCountListener listener) {
      this.listener = listener;
   }

   @Override
   public boolean onMenuItemClick(MenuItem item) {
      // An item id matching no entry keeps 0, and that 0 is still passed on to the listener.
      int count = 0;
      int id = item.getItemId();
      if (id == ViewIds.add1) {
         count = 1;
      } else if (id == ViewIds.add2) {
         count = 2;
      } else if (id == ViewIds.add3) {
         count = 3;
      } else if (id == ViewIds.add4) {
         count = 4;
      } else if (id == ViewIds.add5) {
         count = 5;
      } else if (id == ViewIds.add6) {
         count = 6;
      } else if (id == ViewIds.add7) {
         count = 7;
      } else if (id == ViewIds.add8) {
         count = 8;
      } else if (id == ViewIds.add9) {
         count = 9;
      } else if (id == ViewIds.add10) {
         count = 10;
      } else if (id == ViewIds.add20) {
         count = 20;
      } else if (id == ViewIds.sub1) {
         count = -1;
      } else if (id == ViewIds.sub10) {
         count = -10;
      }
      // A null listener means the chosen change is dropped.
      if (this.listener != null) {
         this.listener.onCountAdjusted(count);
      }
      // Returning true tells the popup menu the click was handled, for every item.
      return true;
   }
}
