/*
 * On a click of a content row card, asks the edit listener to update that row of the group's
 * table.
 */
package com.welritor.erp.library.ui.bill.edit;

import com.welritor.erp.library.ui.card.CardPreference;

class GroupUpdateClickListener implements CardPreference.OnPreferenceClickListener {
    final CardEditGroupPreference preference;

    GroupUpdateClickListener(CardEditGroupPreference preference) {
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(CardPreference preference1) {
        if (preference.mCardContextItemEditListener != null) {
            // The clicked preference must be a CardInputBillListGroupPreference, since its
            // getIndex gives the row to edit; any other type fails the cast.
            preference.mCardContextItemEditListener.onUpdateContentItem(preference.mTable, ((CardInputBillListGroupPreference) preference1).getIndex());
            return true;
        } else {
            return false;
        }
    }
}
