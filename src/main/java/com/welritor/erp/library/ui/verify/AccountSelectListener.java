/*
 * Turns a chosen device account into a login attempt on the owning LoginAuthFragment.
 */
package com.welritor.erp.library.ui.verify;

import android.accounts.Account;

import com.welritor.erp.library.account.AccountSelectedListener;
import com.welritor.erp.library.account.AccountUtils;

class AccountSelectListener implements AccountSelectedListener {

    final LoginAuthFragment fragment;

    AccountSelectListener(LoginAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccountSelected(Account account) {
        fragment.notifyNext(false);

        // Both values come from the selected account, not from the edit fields, and are copied
        // into the fragment before the attempt.
        String username = AccountUtils.getAccountName(fragment.getActivity(), account);
        String password = AccountUtils.getDecryptedPassword(fragment.getActivity(), account);
        fragment.setCredentials(username, password);

        // Passes true as the flag, where the typed-in path in LoginClickListener passes false.
        fragment.cancelLogin(username, password, true);
    }
}
