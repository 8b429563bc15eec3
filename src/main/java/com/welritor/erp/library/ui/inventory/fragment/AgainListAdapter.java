/*
 * Fills a list with read-only rows describing the current recount. Each row position is compared
 * with index fields on InventoryAgainFragment, and a matching row shows that fragment's scope
 * name, plan name, or operator code and name. The row count comes from the fragment's totalIndex,
 * so the fragment must set its index and text fields before the list is drawn or refreshed.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.android.ui.cells.TextDetailSettingsCell;

class AgainListAdapter extends BaseFragmentAdapter {
    final InventoryAgainFragment fragment;
    private Context context;

    public AgainListAdapter(InventoryAgainFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is read from the fragment on every call, so a change to totalIndex shows only
        // after the list is refreshed.
        return this.fragment.totalIndex;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public boolean isEnabled(int i) {
        // No position can be selected or clicked, because every row is display-only.
        return false;
    }

    @Override
    public long getItemId(int i) {
        return (long)i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = this.getItemViewType(i);
        TextDetailSettingsCell textCell;
        if(type == 0) {
            if(view == null) {
                view = new TextDetailSettingsCell(this.context);
            }

            textCell = (TextDetailSettingsCell)view;
            // A position that matches none of the three indexes still gets a cell but no text is
            // set, so a recycled cell keeps its earlier text.
            if(i == this.fragment.storeIndex) {
                textCell.setTextAndValue(this.fragment.scopeName, "盘点范围", Boolean.valueOf(true));
            } else if(i == this.fragment.checkIndex) {
                textCell.setTextAndValue(this.fragment.planName, "盘点方案", Boolean.valueOf(true));
            } else if(i == this.fragment.markIndex) {
                // Code and name are joined with two spaces, so code "07" and name "abc" become "07
                // abc".
                textCell.setTextAndValue(String.format("%s  %s", new Object[]{this.fragment.operatorCode, this.fragment.operatorName}), "操作人员", Boolean.valueOf(true));
            }
        }

        return view;
    }

    @Override
    public int getItemViewType(int i) {
        // Every branch yields 0, so all rows share the one view type reported by getViewTypeCount.
        return i != this.fragment.storeIndex && i != this.fragment.checkIndex?(i == this.fragment.markIndex?0:0):0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
}
