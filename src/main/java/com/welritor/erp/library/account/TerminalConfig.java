/*
 * Reads the terminal login from the app's own manifest meta-data. getMetaData fetches the
 * application's Bundle, and getTerminal copies the three keys into a Terminal.
 * isTerminalConfigured also requires that the code and the password are both non-empty.
 */
package com.welritor.erp.library.account;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.model.Terminal;

/**
 * The terminal account given to the app in its manifest meta-data (terminal_code,
 * terminal_password, terminal_test).
 */
public class TerminalConfig {

    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup uses the app's own package name, and a failure is treated as having no
            // meta-data.
            return null;
        }
    }

    /**
     * The configured terminal account, or null when the manifest names none.
     */
    public static Terminal getTerminal(Context context) {
        Bundle metaData = getMetaData(context);
        // The presence of terminal_code alone decides; a missing password still yields a Terminal
        // with an empty password, which isTerminalConfigured then rejects.
        if (metaData == null || !metaData.containsKey("terminal_code")) {
            return null;
        }
        Terminal terminal = new Terminal();
        terminal.code = metaData.getString("terminal_code", "");
        terminal.password = metaData.getString("terminal_password", "");
        // An absent terminal_test means false.
        terminal.isTest = metaData.getBoolean("terminal_test", false);
        return terminal;
    }

    public static boolean isTerminalConfigured(Context context) {
        Terminal terminal = getTerminal(context);
        return terminal != null && !TextUtils.isEmpty(terminal.code) && !TextUtils.isEmpty(terminal.password);
    }
}
