package com.welritor.erp.library.ui.bill.edit;

import com.welritor.erp.library.ui.card.CardPreference;

/**
 * Quotes the current value of a header card column: the card is found by its table name, the key
 * it is added under; null when no such card is shown.
 */
class NodeEditItemQuoteObserver implements INodeQuoteObserver {
    final EditFragment fragment;

    NodeEditItemQuoteObserver(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getContextQuoteColumnValue(String tableName, String columnName) {
        CardPreference preference = fragment.findPreference(tableName);
        if (preference instanceof CardEditNodePreference) {
            Object value = ((CardEditNodePreference) preference).returnQuoteColumnValue(columnName);
            return value == null ? null : value.toString();
        }
        return null;
    }
}
