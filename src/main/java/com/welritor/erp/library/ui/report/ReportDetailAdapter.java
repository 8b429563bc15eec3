/*
 * List adapter for the key/value detail rows built by ReportChartConverter, drawn as KeyValueCell
 * views. It keeps its own list of items, which setItems replaces before refreshing the list.
 */
package com.welritor.erp.library.ui.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welritor.erp.library.ui.cells.KeyValueCell;

import java.util.ArrayList;

public class ReportDetailAdapter extends BaseAdapter {
    private ArrayList<ReportDetailItem> items = new ArrayList<ReportDetailItem>();
    private Context context;

    public ReportDetailAdapter(Context context) {
        this.context = context;
    }

    public ReportDetailItem getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Clears, then copies newItems, so later additions to or removals from the caller's list don't
     * show here; newItems must not be null.
     */
    public void setItems(ArrayList<ReportDetailItem> newItems) {
        items.clear();
        items.addAll(newItems);

        notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // Any convertView is reused as a KeyValueCell, since this adapter creates only that view
        // type.
        if (convertView == null) {
            v = new KeyValueCell(context, true);
        } else {
            v = convertView;
        }

        KeyValueCell preferenceCell = (KeyValueCell) v;
        ReportDetailItem item = getItemAt(position);
        preferenceCell.setMultilineValue(true);
        preferenceCell.setKeyAndValue(item.key, item.value, true);

        return v;
    }
}
