/*
 * Gson TypeToken for String, used when parsing the error-report reply, that keeps the listener
 * which created it.
 */
package com.welritor.erp.library.ui;

import com.google.gson.reflect.TypeToken;

class ErrorReportTypeToken extends TypeToken<String> {
    final ErrorReportListener listener;

    ErrorReportTypeToken(ErrorReportListener paramErrorReportListener) {
        this.listener = paramErrorReportListener;
    }
}
