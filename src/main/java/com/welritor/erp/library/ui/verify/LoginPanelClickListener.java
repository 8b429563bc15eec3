/*
 * Sends taps on LoginPanelView's login button to its login method, which checks the fields before
 * any request is made.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class LoginPanelClickListener implements View.OnClickListener {
    final LoginPanelView view;
    final BaseLoginGuideActivity activity;

    LoginPanelClickListener(LoginPanelView view, BaseLoginGuideActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        view.login();
    }
}
