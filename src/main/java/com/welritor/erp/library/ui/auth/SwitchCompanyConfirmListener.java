/*
 * After the user confirms a company switch, resets the auth flow to its first page. It runs the
 * page's back handling, clears the stored company code and phone number, resets the HTTP state and
 * shows page 0 with no parameters.
 */
package com.welritor.erp.library.ui.auth;

import android.content.DialogInterface;

import com.welritor.erp.library.auth.AuthPreferences;

class SwitchCompanyConfirmListener implements DialogInterface.OnClickListener {
    final SwitchCompanyClickListener clickListener;

    SwitchCompanyConfirmListener(SwitchCompanyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        clickListener.authFragment.onBackPressed();
        AuthPreferences.setCompanyCode("");
        AuthPreferences.setPhoneNumber("");
        clickListener.authFragment.activity.resetHttp();
        clickListener.authFragment.activity.showPage(0, true, null, true);
    }
}
