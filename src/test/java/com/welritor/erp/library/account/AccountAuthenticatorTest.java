/*
 * Resolves this package's service for ACTION_AUTHENTICATOR_INTENT and binds AuthAccountService
 * through Robolectric. It then calls addAccount through the IAccountAuthenticator binder
 * interface. The response stub stores the reply Bundle, and the test resolves the reply's
 * KEY_INTENT to the LoginActivity sign-in screen.
 */
package com.welritor.erp.library.account;

import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.welritor.erp.bi.LoginActivity;
import com.welritor.erp.library.service.AuthAccountService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding the app's account from the system's account settings: the system binds the manifest's
 * authenticator service and asks it to add an account; the reply is the app's sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAuthenticatorTest {

    @Test
    public void addAccountOpensTheSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the package limits resolution to this app's own authenticator.
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        ResolveInfo service = app.getPackageManager().resolveService(bind, 0);
        assertEquals(AuthAccountService.class.getName(), service.serviceInfo.name);
        // ACCOUNT_MANAGER is granted to the app before addAccount is called.
        shadowOf(app).grantPermissions("android.permission.ACCOUNT_MANAGER");
        // A one-element array lets the anonymous response class write the reply back to the test.
        final Bundle[] reply = new Bundle[1];
        // onBind returns the binder and asInterface wraps it. addAccount gets the package name as
        // account type, null token type and features, and an empty options bundle.
        IAccountAuthenticator.Stub.asInterface(Robolectric.buildService(AuthAccountService.class, bind).create().get()
                .onBind(bind)).addAccount(new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                reply[0] = value;
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Any error reply fails the test with its message.
                fail(errorMessage);
            }
        }, app.getPackageName(), null, null, new Bundle());

        // The reply is read as soon as addAccount returns, so the result must have come back
        // during the call; otherwise reply[0] is null and this line throws.
        Intent signIn = reply[0].getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(),
                app.getPackageManager().resolveActivity(signIn, 0).activityInfo.name);
    }
}
