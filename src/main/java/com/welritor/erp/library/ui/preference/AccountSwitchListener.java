/*
 * Checks a preference switch being turned on, reading the new value as a Boolean; turning the
 * switch off is always accepted.
 */
package com.welritor.erp.library.ui.preference;

import android.accounts.Account;
import android.content.Intent;
import android.preference.Preference;

import com.welritor.erp.library.account.AccountUtils;
import com.welritor.erp.library.config.MessageHelper;

class AccountSwitchListener implements Preference.OnPreferenceChangeListener {
    final ServerPreferenceActivity.ServerPreferenceFragment fragment;

    AccountSwitchListener(ServerPreferenceActivity.ServerPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        boolean flag = (boolean) o;
        // With no authenticated account it starts an ACTION_MAIN intent, finishes the activity and
        // accepts the change. A guest account is accepted too. Any other account gets a long toast
        // and the change is rejected by returning false.
        if (flag) {
            Account account = AccountUtils.getAuthAccount(fragment.getActivity());
            if (account == null) {
                Intent new_intent = new Intent(Intent.ACTION_MAIN);
                fragment.startActivity(new_intent);
                fragment.getActivity().finish();
                return true;
            } else if (AccountUtils.isGuest(fragment.getActivity(), account)) {
                return true;
            } else {
                MessageHelper.showLongToast(fragment.getActivity(), "已配置账户信息,演示系统被禁用.如需开启,请注销账户信息,并且重启应用.");
                return false;
            }
        }
        return true;
    }
}
