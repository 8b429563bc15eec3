/*
 * Backs the list of scanned serial numbers on the SN scan screen and keeps the strings in items
 * with the newest first. Each row is a removable cell, and tapping its icon removes the entry
 * through SNScanRemoveListener.
 */
package com.welritor.erp.library.ui.inventory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.erp.library.DrawableRes;
import com.welritor.erp.library.ui.cells.RemovableTextCell;

import java.util.ArrayList;

class SNScanAdapter extends BaseFragmentAdapter {
    final SNScanActivity activity;
    /**
     * Shared with SNScanRemoveListener, which removes entries from this list directly and then
     * notifies the adapter.
     */
    ArrayList<String> items = new ArrayList<>();
    private Context context;

    public SNScanAdapter(SNScanActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public String getItemText(int position) {
        return items.get(position);
    }

    public ArrayList<String> getItems() {
        return items;
    }

    public void addItem(String item) {
        // Inserting at index 0 puts the latest scan at the top and moves each older entry down one
        // position.
        items.add(0, item);
        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int i) {
        // Rows cannot be selected; only the remove icon reacts to taps.
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemText(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {
        View currentView = view;
        if (currentView == null) {
            currentView = new RemovableTextCell(context);
        }
        RemovableTextCell textCell = (RemovableTextCell) currentView;
        textCell.setTextAndIcon(getItemText(i), DrawableRes.ic_highlight_remove_grey600_24dp, true);
        // The listener is rebuilt on every bind so that its position matches the row now shown.
        textCell.setIconListener(new SNScanRemoveListener(this, i));
        return currentView;
    }

    @Override
    public boolean isEmpty() {
        // The list is reported as not empty whatever the item count.
        return false;
    }

}
