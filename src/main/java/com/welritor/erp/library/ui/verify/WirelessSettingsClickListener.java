/*
 * Dialog button handler that opens the system wireless settings screen and then finishes the
 * GuideBaseActivity, so the guide is not left on the back stack.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;
import android.content.Intent;

class WirelessSettingsClickListener implements DialogInterface.OnClickListener {
    final GuideBaseActivity activity;

    WirelessSettingsClickListener(GuideBaseActivity activity) {
        this.activity= activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent= new Intent("android.settings.WIRELESS_SETTINGS");
        activity.startActivity(intent);
        activity.finish();
    }
}
