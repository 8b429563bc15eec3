/*
 * Opens the app database list when the preference is clicked and returns true so the click counts
 * as handled.
 */
package com.welritor.erp.library.ui.preference;

import android.preference.Preference;

class AppDatabaseClickListener implements Preference.OnPreferenceClickListener {
    final PreferenceForAppDatabase database;

    AppDatabaseClickListener(PreferenceForAppDatabase database) {
        this.database = database;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        database.showDatabaseList();
        return true;
    }
}
