/*
 * Gson TypeToken for String, with which UploadCrashListener parses the crash upload reply.
 */
package com.welritor.erp.library.service;

import com.google.gson.reflect.TypeToken;

class CrashTypeToken extends TypeToken<String> {
    final UploadCrashListener listener;

    CrashTypeToken(UploadCrashListener listener) {
        this.listener = listener;
    }
}
