/*
 * Adapts the drawer's item list for a ListView: each row comes from the item's own createView, and
 * the row at the stored selection gets a translucent dark background. setSelection redraws the
 * list so the shading moves.
 */
package com.welritor.android.github.materialdrawer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welritor.android.github.materialdrawer.model.interfaces.IDrawerItem;

import java.util.List;

/**
 * Rows of the drawer list, one per item, with the selected row shaded.
 */
class DrawerItemAdapter extends BaseAdapter {
    private final List<IDrawerItem> items;
    /**
     * -1 means no row is selected, since no position matches it.
     */
    private int selection = -1;

    DrawerItemAdapter(List<IDrawerItem> items) {
        this.items = items;
    }

    int getSelection() {
        return selection;
    }

    void setSelection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IDrawerItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False makes the ListView ask isEnabled for each row, so items that report disabled
        // cannot be tapped.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return items.get(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows differ in kind, so each is built anew; a drawer holds only a few.
        View view = items.get(position).createView(parent.getContext(), parent);
        if (position == selection) {
            view.setBackgroundColor(0x1F000000);
        }
        return view;
    }
}
