/*
 * Answers a data select input's request for quote values by passing the column names to the header
 * card, which returns them in a Bundle.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.os.Bundle;

import com.welritor.erp.library.ui.card.input.CardInputDataSelectPreference;

class NodeQuoteValueDelegate implements CardInputDataSelectPreference.DataSelectQuoteObserver {
    final CardEditNodePreference preference;

    NodeQuoteValueDelegate(CardEditNodePreference preference) {
        this.preference = preference;
    }

    @Override
    public Bundle onCreateQuoteValue(String[] quoteColumns) {
        return preference.setupQuoteColumnValue(quoteColumns);
    }
}
