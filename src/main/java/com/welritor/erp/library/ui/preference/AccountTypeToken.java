/*
 * Gson type token that captures String and holds a reference to the settings activity.
 */
package com.welritor.erp.library.ui.preference;

import com.google.gson.reflect.TypeToken;

class AccountTypeToken extends TypeToken<String> {
    final AccountSettingActivity activity;

    AccountTypeToken(AccountSettingActivity activity) {
        this.activity = activity;
    }
}
