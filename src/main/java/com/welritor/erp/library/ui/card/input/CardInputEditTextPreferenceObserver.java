/*
 * Forwards each value change reported by a CardInputItem to the edit-text card's changeInputValue,
 * keeping the card in step with the item.
 */
package com.welritor.erp.library.ui.card.input;

import com.welritor.erp.library.ui.bill.edit.CardInputItem;

class CardInputEditTextPreferenceObserver implements CardInputItem.CardInputItemObserver {
    final CardInputEditTextPreference preference;

    CardInputEditTextPreferenceObserver(CardInputEditTextPreference preference) {
        this.preference = preference;
    }

    @Override
    public void changeInputValue(String value) {
        preference.changeInputValue(value);
    }
}
