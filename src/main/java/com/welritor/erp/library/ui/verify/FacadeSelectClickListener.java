/*
 * Opens the application-server list dialog when the OK button on FacadeSelectView is tapped. The
 * choice comes back through FacadeSelectCallback.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class FacadeSelectClickListener implements View.OnClickListener {
    final FacadeSelectView facadeView;
    final BaseLoginGuideActivity activity;

    FacadeSelectClickListener(FacadeSelectView facadeView, BaseLoginGuideActivity activity) {
        this.facadeView = facadeView;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        facadeView.showFacadeListDialog();
    }
}
