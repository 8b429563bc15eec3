/*
 * Shows a list of BillMenuItem titles, one text row each, reusing rows through the tag-cached
 * MenuViewHolder.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.bill.menu.BillMenuItem;

import java.util.List;

public class MenuListAdapter extends BaseAdapter {

    private Context context;
    private List<BillMenuItem> items;

    public MenuListAdapter(Context context) {
        this.context = context;
    }

    public BillMenuItem getMenuItem(int position) {
        return items.get(position);
    }

    /**
     * Stores the given list reference and does not notify, so the caller refreshes the list after
     * changing items.
     */
    public void setMenuItems(List<BillMenuItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Zero until items are set.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getMenuItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if the items are reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(LayoutIds.lib_list_item_bill_menu, parent, false);
        }
        MenuViewHolder holder = MenuViewHolderHelper.getHolder(view);
        BillMenuItem item = getMenuItem(position);
        holder.text.setText(item.title);
        return view;
    }
}
