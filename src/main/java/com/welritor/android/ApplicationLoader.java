package com.welritor.android;

import android.app.Application;
import android.content.Context;

/**
 * The application object: keeps the application context for code that has no other context.
 */
public class ApplicationLoader extends Application {
    public static volatile Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }
}
