package com.welritor.erp.library.ui.bill;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Once the query text changes, the card fragment offers the search button again instead of the
 * clear button.
 */
class CardSearchTextWatcher implements TextWatcher {
    final BillBriefCardFragment fragment;

    CardSearchTextWatcher(BillBriefCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.showSearchButton();
    }
}
