/*
 * Sends taps on LoginPanelView's server-setting entry to setupListeners on the guide activity,
 * reaching it through the view's activity field.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class ServerSettingClickListener implements View.OnClickListener {
    final LoginPanelView view;
    final BaseLoginGuideActivity activity;

    ServerSettingClickListener(LoginPanelView view, BaseLoginGuideActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        view.activity.setupListeners();
    }
}
