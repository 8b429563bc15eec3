/*
 * Forwards each value change reported by a CardInputItem to the check-box card's changeInputValue,
 * so the box follows the item.
 */
package com.welritor.erp.library.ui.card.input;

import com.welritor.erp.library.ui.bill.edit.CardInputItem;

class CardInputCheckBoxItemObserver implements CardInputItem.CardInputItemObserver {
    final CardInputCheckBoxPreference preference;

    CardInputCheckBoxItemObserver(CardInputCheckBoxPreference preference) {
        this.preference = preference;
    }

    @Override
    public void changeInputValue(String value) {
        preference.changeInputValue(value);
    }
}
