/*
 * Forwards each value change reported by a CardInputItem to the lookup card's changeInputValue,
 * keeping the card in step with the item.
 */
package com.welritor.erp.library.ui.card.input;

import com.welritor.erp.library.ui.bill.edit.CardInputItem;

class CardInputLookupPreferenceObserver implements CardInputItem.CardInputItemObserver {
    final CardInputLookupPreference preference;

    CardInputLookupPreferenceObserver(CardInputLookupPreference preference) {
        this.preference = preference;
    }

    @Override
    public void changeInputValue(String value) {
        preference.changeInputValue(value);
    }
}
