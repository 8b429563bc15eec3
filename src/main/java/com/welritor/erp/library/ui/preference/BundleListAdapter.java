/*
 * ListView adapter over a list of Bundles, each shown as a single-choice row with its TITLE and
 * SUBTITLE strings. setItems replaces the list and refreshes the view, and rows are reused through
 * ViewHolderHelper.
 */
package com.welritor.erp.library.ui.preference;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welritor.erp.library.LayoutIds;

import java.util.List;

public class BundleListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setItems is called, and getCount reports 0 while it is null.
     */
    private List<Bundle> items;

    public BundleListAdapter(Context context) {
        this.context = context;
    }

    public Bundle getItemBundle(int position) {
        // Throws if items is null or the position is out of range; the list view only asks for
        // positions below getCount.
        return items.get(position);
    }

    public void setItems(List<Bundle> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemBundle(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids change whenever setItems reorders the list.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View tempView;
        if (view == null) {
            tempView = LayoutInflater.from(context).inflate(LayoutIds.simple_list_item_single_choice, viewGroup, false);
        } else {
            tempView = view;
        }
        ListItemViewHolder holder = ViewHolderHelper.getHolder(tempView);
        Bundle item = getItemBundle(position);
        holder.title.setText(item.getString("TITLE", ""));
        holder.subtitle.setText(item.getString("SUBTITLE", ""));
        return tempView;
    }
}
