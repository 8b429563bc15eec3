/*
 * Read-only list adapter that shows the input fragment's scope, plan and operator as setting rows.
 * The row count is the fragment's indexBase, and the rows at indexFirst, indexSecond and
 * indexThird show the scope name, the plan name and the operator code with name. All rows share
 * one cell type, and none can be selected.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.android.ui.cells.TextDetailSettingsCell;

class InventoryInputSettingsAdapter extends BaseFragmentAdapter {
   private final InventoryInputFragment fragment;

   private Context context;

   public InventoryInputSettingsAdapter(InventoryInputFragment fragment, Context context) {
      this.fragment = fragment;
      this.context = context;
   }

   @Override
   public boolean isEnabled(int position) {
      // No row is enabled, so taps on the list do nothing.
      return false;
   }

   @Override
   public int getCount() {
      // indexBase must be greater than the three index positions for all three rows to appear; a
      // row matching no index shows whatever the new or reused cell already holds.
      return this.fragment.indexBase;
   }

   @Override
   public Object getItem(int position) {
      return null;
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public boolean hasStableIds() {
      return false;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // getItemViewType gives 0 for every position, so the cell branch below runs for each row.
      int type = getItemViewType(position);
      if (type == 0) {
         if (convertView == null) {
            // With a single view type, a recycled convertView is always a TextDetailSettingsCell,
            // so the cast below holds.
            convertView = new TextDetailSettingsCell(context);
         }
         TextDetailSettingsCell settingsCell = (TextDetailSettingsCell) convertView;
         if (position == this.fragment.indexFirst) {
            settingsCell.setTextAndValue(this.fragment.scopeName, "盘点范围", true);
         } else if (position == this.fragment.indexSecond) {
            settingsCell.setTextAndValue(this.fragment.planName, "盘点方案", true);
         } else if (position == this.fragment.indexThird) {
            // For example, code "X1" and name "Y" give "X1  Y", with two spaces between; a null
            // part prints as "null".
            settingsCell.setTextAndValue(String.format("%s  %s", this.fragment.operatorCode, this.fragment.operatorName), "操作人员", true);
         }
      }
      return convertView;
   }

   @Override
   public int getItemViewType(int position) {
      if (position == this.fragment.indexFirst || position == this.fragment.indexSecond) {
         return 0;
      } else if (position == this.fragment.indexThird) {
         return 0;
      }
      return 0;
   }

   @Override
   public int getViewTypeCount() {
      // One view type matches getItemViewType returning 0 for every position.
      return 1;
   }

   @Override
   public boolean isEmpty() {
      // Always false, even when indexBase is 0, so the list never switches to its empty view.
      return false;
   }

   @Override
   public boolean areAllItemsEnabled() {
      return false;
   }
}
