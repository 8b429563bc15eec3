/*
 * Finds which data rows of a BillBriefAdapter2 contain a keyword in any searchable field, and
 * hands the hits back to that adapter.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.text.TextUtils;
import android.util.Pair;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class BriefFilter extends Filter {

    final BillBriefAdapter2 adapter;
    List<String> items;

    BriefFilter(BillBriefAdapter2 adapter) {
        this.adapter = adapter;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<Pair<Integer, String>> filterItems = new ArrayList<>();
        // An empty keyword or no searchable fields yields no hits, which makes the adapter show
        // every row again.
        if (!TextUtils.isEmpty(constraint) && items != null && items.size() > 0) {
            int count = adapter.getDataRowCount();
            for (int i = 0; i < count; i++) {
                // Fields are tried in filterTexts order and the first match ends the row, so each
                // row gives at most one pair; e.g. a keyword in fields c and e of row 3 gives only
                // (3,c).
                for (String item : items) {
                    if (adapter.dataHelper.containsText(constraint, i, item)) {
                        filterItems.add(new Pair<>(i, item));
                        break;
                    }
                }
            }
        }
        results.count = filterItems.size();
        results.values = filterItems;
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        List<Pair<Integer, String>> filterItems = (List) results.values;
        // Runs on the UI thread after performFiltering; the listener is told only after the hits
        // are replaced.
        adapter.replaceItems(filterItems);
        if (adapter.listener != null) {
            adapter.listener.onFilterChanged();
        }
    }
}
