/*
 * A Gson type token for String that CrashReportListener passes to JsonUtil to decode a reply; it
 * holds a reference to the listener that created it.
 */
package com.welritor.erp.library.ui.preference;

import com.google.gson.reflect.TypeToken;

class CrashReportTypeToken extends TypeToken<String> {
    final CrashReportListener listener;

    CrashReportTypeToken(CrashReportListener crashReportListener) {
        super();
        this.listener = crashReportListener;
    }
}
