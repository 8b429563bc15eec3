/*
 * Feeds amount entries to a spinner. setItems copies them into the adapter's own list. getView and
 * getDropDownView both go through bind, each with its own platform layout.
 */
package com.welritor.erp.library.ui.bill.amount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner adapter over amount entries, each shown by its caption.
 */
public class EntrySpinnerAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Holds copies of the given references, so later changes to the caller's list do not show
     * here.
     */
    private final List<SpinnerEntry> items = new ArrayList<>();

    public EntrySpinnerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** A null list empties the adapter. */
    public void setItems(List<SpinnerEntry> entries) {
        items.clear();
        if (entries != null) {
            items.addAll(entries);
        }
    }

    /** Null for a position outside the entries. */
    public SpinnerEntry getEntry(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bind(int position, View convertView, ViewGroup parent, int layout) {
        // Reuses the recycled view when there is one. The text comes from each entry's toString,
        // which is its caption.
        View view = convertView != null ? convertView : inflater.inflate(layout, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(String.valueOf(items.get(position)));
        return view;
    }
}
