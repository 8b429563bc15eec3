/*
 * Keeps the application Context in a static field. The field is null until onCreate has run.
 */
package com.welritor.erp.library;

import com.welritor.android.ApplicationLoader;
import android.content.Context;

public class RootApplication extends ApplicationLoader {
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }
}
