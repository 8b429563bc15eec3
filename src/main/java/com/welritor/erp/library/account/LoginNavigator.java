package com.welritor.erp.library.account;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the app's login screen (action "<package>.LOGIN") as a new task.
 */
public class LoginNavigator {

    /**
     * With logout the terminal account is signed out first, so the login starts from the account
     * page.
     */
    public static void startLogin(Activity activity, boolean logout) {
        if (logout) {
            SessionManager.logout();
        }
        Intent intent = new Intent(activity.getPackageName() + ".LOGIN");
        intent.setPackage(activity.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
