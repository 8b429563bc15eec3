/*
 * Closes the dialog, then passes the account at the tapped position to the listener. which indexes
 * the same array that AccountChooserDialog built the names from.
 */
package com.welritor.erp.library.account;

import android.accounts.Account;
import android.content.DialogInterface;

class AccountChoiceClickListener implements DialogInterface.OnClickListener {
    final Account[] accounts;
    final AccountSelectedListener listener;

    AccountChoiceClickListener(Account[] accounts, AccountSelectedListener listener) {
        this.accounts = accounts;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onAccountSelected(accounts[which]);
    }
}
