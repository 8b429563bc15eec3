package com.welritor.erp.library.ui.preference;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.welritor.erp.library.XmlIds;

/**
 * The database setting: a list of the account sets to choose from, named and coded.
 */
public class PreferDBSetting extends PreferenceFragment {
    ListPreference dbCodePreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(XmlIds.database_setting);
        dbCodePreference = (ListPreference) findPreference("db_code");
    }
}
