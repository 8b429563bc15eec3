/*
 * Searches loaded rows for the filter text and hands the hits to its adapter. For every data row
 * it checks the searchable columns in order and records the row index with the first column whose
 * raw value contains the text; publishResults stores these in the adapter and, when a listener is
 * set, rebuilds the sections and passes them to onResultsReady.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.text.TextUtils;
import android.util.Pair;
import android.widget.Filter;

import com.welritor.erp.extend.widget.SearchFilterItem;

import java.util.ArrayList;
import java.util.List;

class BillBriefFilter extends Filter {
    final BillBriefAdapter adapter;
    List<String> values;

    BillBriefFilter(BillBriefAdapter adapter) {
        this.adapter = adapter;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<Pair<Integer, String>> filtered = new ArrayList<>();
        // Empty text or no searchable columns give an empty list, which clears the adapter's hits.
        if (!TextUtils.isEmpty(constraint) && values != null && values.size() > 0) {
            final int c = adapter.getDataCount();
            for (int i = 0; i < c; i++) {
                // keep only the first matching column of each row
                for (String valueName : values) {
                    if (adapter.data.containsText(constraint, i, valueName)) {
                        filtered.add(new Pair<Integer, String>(i, valueName));
                        break;
                    }
                }
            }
        }
        results.count = filtered.size();
        results.values = filtered;
        return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        List<Pair<Integer, String>> matches = (List<Pair<Integer, String>>) filterResults.values;
        adapter.replaceMatches(matches);
        // notify observer
        if (adapter.listener != null) {
            // Without a listener the hits are still stored, but no sections are rebuilt.
            SearchFilterItem sections = adapter.buildItems();
            adapter.listener.onResultsReady(sections);
        }
    }
}
