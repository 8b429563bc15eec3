package com.welritor.erp.library.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.welritor.android.common.UniqueCode;
import com.welritor.android.helper.AESHelper;

/**
 * The device's auth accounts in the system AccountManager. Passwords are stored encrypted with
 * the device's key; user data "guest" marks a guest (test) account.
 */
public class AccountUtils {
    static final String KEY_GUEST = "guest";

    public static String getAccountType(Context context) {
        return context.getPackageName();
    }

    public static Account[] getAuthAccounts(Context context) {
        return AccountManager.get(context).getAccountsByType(getAccountType(context));
    }

    /**
     * The first auth account, or null when there is none.
     */
    public static Account getAuthAccount(Context context) {
        Account[] accounts = getAuthAccounts(context);
        return accounts.length > 0 ? accounts[0] : null;
    }

    public static String getAccountName(Context context, Account account) {
        return account.name;
    }

    /**
     * The account's password in plain text, or null when it cannot be read.
     */
    public static String getDecryptedPassword(Context context, Account account) {
        String password = AccountManager.get(context).getPassword(account);
        if (password == null) {
            return null;
        }
        try {
            return AESHelper.decrypt(UniqueCode.create(context), password);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isGuest(Context context, Account account) {
        return account != null && "true".equals(AccountManager.get(context).getUserData(account, KEY_GUEST));
    }

    static void removeAuthAccounts(Context context) {
        AccountManager manager = AccountManager.get(context);
        for (Account account : getAuthAccounts(context)) {
            manager.removeAccountExplicitly(account);
        }
    }
}
