/*
 * Registers a single account with the system AccountManager. The password is encrypted to hex,
 * using UniqueCode.create(context) as the key. That same string is stored as both the account
 * password and its auth token. The guest flag is saved in user data as the text "true" or "false".
 */
package com.welritor.erp.library.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.welritor.android.common.UniqueCode;
import com.welritor.android.helper.AESHelper;

/**
 * Adds an auth account to the system AccountManager, its password encrypted with the device's key.
 */
public class AccountBuilder {
    private final Context context;
    private final String name;
    private final String password;
    private final String authTokenType;
    /**
     * The account is not a guest unless setGuest says so. setGuest returns the builder, so it can
     * be chained before createAccount.
     */
    private boolean guest = false;

    public AccountBuilder(Context context, String name, String password, String authTokenType) {
        this.context = context;
        this.name = name;
        this.password = password;
        this.authTokenType = authTokenType;
    }

    public AccountBuilder setGuest(boolean guest) {
        this.guest = guest;
        return this;
    }

    /**
     * @throws Exception when the password cannot be encrypted or the account not be added
     */
    public Account createAccount(String accountType) throws Exception {
        Account account = new Account(name, accountType);
        String encrypted = AESHelper.encryptToHex(UniqueCode.create(context), password);
        Bundle userData = new Bundle();
        userData.putString(AccountUtils.KEY_GUEST, String.valueOf(guest));
        AccountManager manager = AccountManager.get(context);
        // addAccountExplicitly returns false when an account with this name and type already
        // exists. AuthLoginResultCallback therefore removes the old accounts first.
        if (!manager.addAccountExplicitly(account, encrypted, userData)) {
            throw new IllegalStateException("添加账户失败");
        }
        // The token is set only after the account exists, under the token type given to the
        // constructor.
        manager.setAuthToken(account, authTokenType, encrypted);
        return account;
    }
}
