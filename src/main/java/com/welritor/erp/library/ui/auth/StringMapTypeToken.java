/*
 * Gson type token describing a LinkedTreeMap from String to String, holding a reference to its
 * PhoneNumberView.
 */
package com.welritor.erp.library.ui.auth;

import com.google.gson.reflect.TypeToken;

class StringMapTypeToken extends TypeToken<com.google.gson.internal.LinkedTreeMap<String, String>> {
    final PhoneNumberView authFragment;

    StringMapTypeToken(PhoneNumberView authFragment) {
        this.authFragment = authFragment;
    }
}
