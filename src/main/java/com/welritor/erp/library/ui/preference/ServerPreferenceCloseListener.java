/*
 * Click handler that finishes the server preference activity.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;

class ServerPreferenceCloseListener implements View.OnClickListener {
    final ServerPreferenceActivity activity;

    ServerPreferenceCloseListener(ServerPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
