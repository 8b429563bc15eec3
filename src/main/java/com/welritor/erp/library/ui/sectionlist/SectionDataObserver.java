/*
 * Forwards wrapped-adapter changes to the sectioned adapter. It turns the adapter off while the
 * wrapped data is empty or invalidated, so getCount reports 0.
 */
package com.welritor.erp.library.ui.sectionlist;

import android.database.DataSetObserver;

class SectionDataObserver extends DataSetObserver {
    final SectionedListAdapter owner;

    SectionDataObserver(SectionedListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.enabled = !owner.adapter.isEmpty();
        owner.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        owner.enabled = false;
        owner.notifyDataSetInvalidated();
    }
}
