/*
 * Forwards each value change reported by a CardInputItem to the date card's changeInputValue,
 * keeping the card in step with the item.
 */
package com.welritor.erp.library.ui.card.input;

import com.welritor.erp.library.ui.bill.edit.CardInputItem;

class CardInputDatePreferenceObserver implements CardInputItem.CardInputItemObserver {
    final CardInputDatePreference preference;

    CardInputDatePreferenceObserver(CardInputDatePreference preference) {
        this.preference = preference;
    }

    @Override
    public void changeInputValue(String value) {
        preference.changeInputValue(value);
    }
}
