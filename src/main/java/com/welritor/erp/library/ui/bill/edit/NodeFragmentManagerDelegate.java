/*
 * Supplies data select inputs in the header card with the support FragmentManager from that card's
 * context.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.support.v4.app.FragmentManager;

import com.welritor.erp.library.ui.card.input.CardInputDataSelectPreference;

class NodeFragmentManagerDelegate implements CardInputDataSelectPreference.Delegate {
    final CardEditNodePreference preference;

    NodeFragmentManagerDelegate(CardEditNodePreference preference) {
        this.preference = preference;
    }

    @Override
    public FragmentManager onNeedFragmentManager() {
        // The card's context must expose getSupportFragmentManager for this call to compile and
        // work.
        return preference.getContext().getSupportFragmentManager();
    }
}
