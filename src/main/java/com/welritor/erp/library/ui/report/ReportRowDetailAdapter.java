/*
 * Shows the key/value pairs held in the owning fragment's rowData as list rows, one row per pair,
 * reading the map on every call so the list follows whatever rowData holds at that moment. getView
 * reuses or inflates a row view and binds the pair's first element as the key and its second as
 * the value.
 */
package com.welritor.erp.library.ui.report;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welritor.erp.library.LayoutIds;

class ReportRowDetailAdapter extends BaseAdapter {

    final ReportRowDetailFragment fragment;

    ReportRowDetailAdapter(ReportRowDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.rowData.size();
    }

    public Pair<String, CharSequence> getPair(int i) {
        return fragment.rowData.valueAt(i);
    }

    @Override
    public Object getItem(int i) {
        return getPair(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids only stay stable while the order of rowData is
        // unchanged.
        return i;
    }

    @Override
    public boolean isEnabled(int i) {
        return true;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is; inflating with attachToRoot false leaves attaching the
        // row to the ListView.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
            view = inflater.inflate(LayoutIds.list_item_report_row_detail, viewGroup, false);
        }
        ReportRowHolder holder = ReportViewHolder.getHolder(view);
        Pair<String, CharSequence> values = getPair(i);
        ReportViewHolder.bindHolder(holder, values.first, values.second);
        return view;
    }

}
