/*
 * Clear button handler for BillBriefCardFragment: empties the search box and runs a search with an
 * empty keyword, which the search button would refuse.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;

class CardClearClickListener implements View.OnClickListener {

    final BillBriefCardFragment owner;

    CardClearClickListener(BillBriefCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.searchInput.setText("");
        owner.search("");
    }
}
