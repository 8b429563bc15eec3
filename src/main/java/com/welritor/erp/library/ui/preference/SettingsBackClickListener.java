/*
 * Click handler that finishes the settings activity it was built with.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener {
    final SettingsBaseActivity activity;

    SettingsBackClickListener(SettingsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
