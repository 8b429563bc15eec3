/*
 * Handles the change-account button on FacadeSelectView. It shows page 1 of the guide activity
 * with no arguments, reaching the activity through the view's own activity field.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class DeviceChangeAccountClickListener implements View.OnClickListener {
    final FacadeSelectView loginView;
    final BaseLoginGuideActivity activity;

    DeviceChangeAccountClickListener(FacadeSelectView loginView, BaseLoginGuideActivity activity) {
        this.loginView = loginView;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        loginView.activity.showPage(1, true, null, false);
    }
}
