/*
 * Clear button handler: empties the fragment's search box and runs a search with an empty keyword,
 * which the search button itself refuses.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;

class BriefClearClickListener implements View.OnClickListener {
    final BillBriefFragment owner;

    BriefClearClickListener(BillBriefFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.searchInput.setText("");
        owner.search("");
    }
}
