/*
 * Gson TypeToken for String, with which ServerLogListener parses the log upload reply into an
 * error text.
 */
package com.welritor.erp.library.service;

import com.google.gson.reflect.TypeToken;

class LogTypeToken extends TypeToken<String> {
    final ServerLogListener listener;

    LogTypeToken(ServerLogListener listener) {
        this.listener = listener;
    }
}
