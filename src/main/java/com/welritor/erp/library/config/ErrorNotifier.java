package com.welritor.erp.library.config;

import android.content.Context;
import android.widget.Toast;

public class ErrorNotifier {

    /**
     * A long toast placed with the given gravity (17 is Gravity.CENTER).
     */
    public static void show(Context context, int gravity, CharSequence message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
