/*
 * Opens a crash page when a list row is tapped. The row's adapter item is cast to String and
 * passed as both arguments of showCrashPage on the owning preference.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;
import android.widget.AdapterView;

class PreferenceItemClickListener implements AdapterView.OnItemClickListener {
    final CrashReportPreference preference;

    PreferenceItemClickListener(CrashReportPreference crashReportPreference) {
        this.preference = crashReportPreference;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String str = (String) this.preference.reportAdapter.getItem(i);
        this.preference.showCrashPage(str, str);
    }
}
