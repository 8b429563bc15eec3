package com.welritor.erp.library.account;

import android.accounts.Account;
import android.app.AlertDialog;
import android.content.Context;

/**
 * A dialog that lists auth accounts by name; a tap closes it and hands the account on.
 */
public class AccountChooserDialog extends AlertDialog.Builder {

    public AccountChooserDialog(Context context) {
        super(context);
    }

    public AccountChooserDialog setAccounts(Account[] accounts, int checkedItem, AccountSelectedListener listener) {
        String[] names = new String[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            names[i] = accounts[i].name;
        }
        setSingleChoiceItems(names, checkedItem, new AccountChoiceClickListener(accounts, listener));
        return this;
    }
}
