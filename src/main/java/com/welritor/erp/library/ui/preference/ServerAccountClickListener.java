/*
 * Chooses what a click on the server account preference opens, based on
 * PreferenceForServerAccount.accountState, and always reports the click as handled.
 */
package com.welritor.erp.library.ui.preference;

import android.accounts.Account;
import android.preference.Preference;

import com.welritor.erp.library.account.AccountUtils;

class ServerAccountClickListener implements Preference.OnPreferenceClickListener {
    final PreferenceForServerAccount account;

    ServerAccountClickListener(PreferenceForServerAccount account) {
        this.account = account;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (this.account.accountState) {
            // State -1 fills the login dialog with the saved account's name and decrypted password
            // when a saved account exists; otherwise it opens the dialog empty.
            case -1:
                Account savedAccount = AccountUtils.getAuthAccount(this.account.getContext());
                if (savedAccount != null) {
                    this.account.showLoginDialog(savedAccount.name, AccountUtils.getDecryptedPassword(this.account.getContext(), savedAccount));
                    break;
                } else {
                    this.account.showLoginDialog("", "");
                    break;
                }
            // State 1 shows the account dialog instead of the login dialog.
            case 1:
                this.account.showAccountDialog();
                break;
            // Any value other than -1 and 1 opens an empty login dialog.
            default:
                this.account.showLoginDialog("", "");
                break;
        }
        return true;
    }
}
