/*
 * Forwards key events from the fragment's list to the currently selected item, so the card
 * preference there can handle them itself. It returns false when nothing is selected or the
 * selection is not a Preference.
 */
package com.welritor.erp.library.ui.card;

import android.preference.Preference;
import android.view.KeyEvent;
import android.view.View;

class CardPreferenceFragmentKeyListener implements View.OnKeyListener {
    final CardPreferenceFragment fragment;

    CardPreferenceFragmentKeyListener(CardPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Object selectedItem = this.fragment.mList.getSelectedItem();
        // The instanceof check comes first, so a null selection short-circuits to false.
        return (selectedItem instanceof Preference) && ((CardPreference) selectedItem).onKey(this.fragment.mList.getSelectedView(), keyCode, event);
    }
}
