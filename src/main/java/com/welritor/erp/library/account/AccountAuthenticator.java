/*
 * Answers the system AccountManager for this app's account type. Adding an account is sent on to
 * the app's LOGIN screen. A token request returns the token already stored on the account.
 * hasFeatures answers false, and the other operations return null.
 */
package com.welritor.erp.library.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The authenticator of the auth accounts. Accounts are added by the app's sign-in (AccountBuilder),
 * so adding one from the system's settings opens that sign-in; otherwise it only hands out the
 * stored tokens.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {
    private final Context context;

    public AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        // The action is the package name plus ".LOGIN", the same intent LoginNavigator opens.
        // setPackage keeps the intent inside this app.
        Intent intent = new Intent(context.getPackageName() + ".LOGIN");
        intent.setPackage(context.getPackageName());
        // The response travels with the intent, so the login screen can report back to the
        // AccountManager request that started the add.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle result = new Bundle();
        // Because the bundle holds KEY_INTENT, AccountManager launches this intent instead of
        // receiving an account.
        result.putParcelable(AccountManager.KEY_INTENT, intent);
        return result;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        // peekAuthToken only reads the cached token and returns null when none was set for this
        // type. AccountBuilder stores the encrypted password as that token, so that is what
        // callers get.
        result.putString(AccountManager.KEY_AUTHTOKEN, AccountManager.get(context).peekAuthToken(account, authTokenType));
        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle result = new Bundle();
        // The answer is false for any list of features, even an empty one.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
