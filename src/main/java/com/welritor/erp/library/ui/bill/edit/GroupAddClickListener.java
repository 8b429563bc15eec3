/*
 * On a click of the group's add card, asks the edit listener to add a row to the group's table.
 */
package com.welritor.erp.library.ui.bill.edit;

import com.welritor.erp.library.ui.card.CardPreference;

class GroupAddClickListener implements CardPreference.OnPreferenceClickListener {
    final CardEditGroupPreference preference;

    GroupAddClickListener(CardEditGroupPreference preference) {
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(CardPreference preference1) {
        // Returns true only when a listener is set; the clicked preference itself is not used.
        if (preference.mCardContextItemEditListener != null) {
            preference.mCardContextItemEditListener.onAddContentItem(preference.mTable);
            return true;
        } else {
            return false;
        }
    }
}
