package com.welritor.erp.library.ui.cells;

import android.content.Context;

import com.welritor.erp.library.config.MessageHelper;

/**
 * Shows a message in the app's warning dialog, under its default title.
 */
public class AlertHelper {

    public static void show(Context context, String message) {
        MessageHelper.showAlert(context, null, message);
    }
}
