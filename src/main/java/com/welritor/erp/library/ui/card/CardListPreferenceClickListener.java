/*
 * Handles a tap on an item in a list dialog. It records the tapped index on the preference,
 * reports a positive-button click (-1 is DialogInterface.BUTTON_POSITIVE), then closes the dialog.
 */
package com.welritor.erp.library.ui.card;

import android.content.DialogInterface;

class CardListPreferenceClickListener implements DialogInterface.OnClickListener {
    final CardListPreference preference;

    CardListPreferenceClickListener(CardListPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        this.preference.mClickedDialogEntryIndex = n;
        this.preference.onClick(dialogInterface, -1);
        dialogInterface.dismiss();
    }
}
