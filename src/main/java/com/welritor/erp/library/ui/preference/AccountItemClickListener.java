/*
 * Routes list taps by matching the position against the activity's row index fields. The server
 * and account-info rows both open the change-account dialog, logout opens the logout dialog, the
 * device row calls onServerRowClick and the facade status row opens the facade chooser. A position
 * that matches no field does nothing.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final AccountSettingActivity activity;

    AccountItemClickListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == activity.serverRow) {
            activity.showChangeAccountDialog();
        } else if (position == activity.accountInfoRow) {
            activity.showChangeAccountDialog();
        } else if (position == activity.logoutRow) {
            activity.showLogoutDialog();
        } else if (position == activity.authDeviceRow) {
            activity.onServerRowClick();
        } else if (position == activity.facadeStatusRow) {
            activity.showFacadeChooser();
        }
    }
}
