/*
 * Returns the binder of an AccountAuthenticator created in onCreate; Android runs onCreate before
 * onBind, so the field is set by the time it is bound.
 */
package com.welritor.erp.library.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.welritor.erp.library.account.AccountAuthenticator;

public class AuthAccountService extends Service {
    private AccountAuthenticator authenticator;

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }

    @Override
    public void onCreate() {
        Log.i("AuthAccountService", "Service created");
        authenticator = new AccountAuthenticator(this);
    }

    @Override
    public void onDestroy() {
        Log.i("AuthAccountService", "Service destroyed");
    }
}
