package com.welritor.erp.library.account;

import android.accounts.Account;

/**
 * Called with the account picked in an AccountChooserDialog.
 */
public interface AccountSelectedListener {
    void onAccountSelected(Account account);
}
