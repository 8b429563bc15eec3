/*
 * Feeds a list of read-only key/value rows into KeyValueCell views, together with a header string
 * that is kept apart from the rows. Callers replace both through setData and then call
 * notifyDataSetChanged. Every row reports itself disabled, so the list only displays data.
 */
package com.welritor.erp.library.ui.inventory;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welritor.erp.library.ui.cells.KeyValueCell;

import java.util.List;

public class InventoryDetailAdapter extends BaseAdapter {

    private Context context;
    private String headerText;
    /**
     * Stays null until setData is given a list, and can be set back to null.
     */
    private List<Pair<CharSequence, CharSequence>> rows;

    public InventoryDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only valid for positions below getCount; it reads the list directly.
     */
    public Pair<CharSequence, CharSequence> getItemPair(int position) {
        return rows.get(position);
    }

    public String getHeaderText() {
        return headerText;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear after
     * notifyDataSetChanged.
     */
    public void setData(String header, List<Pair<CharSequence, CharSequence>> pp) {
        headerText = header;
        rows = pp;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Together with isEnabled returning false, this makes no row clickable or selectable.
        return false;
    }

    public List<Pair<CharSequence, CharSequence>> getRows() {
        return rows;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows nothing before data arrives.
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemPair(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast below relies on recycled views always being KeyValueCells, which holds because
        // this adapter creates no other kind of view.
        View view = convertView;
        if (view == null) {
            view = new KeyValueCell(context);
        }
        KeyValueCell cell = (KeyValueCell) view;
        cell.setMultilineValue(true);
        Pair<CharSequence, CharSequence> pair = getItemPair(position);
        cell.setKeyAndValue(pair.first, pair.second, true);
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
