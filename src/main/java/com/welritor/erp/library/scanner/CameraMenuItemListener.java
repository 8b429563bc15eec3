/*
 * Closes the scanner camera activity when the action bar reports item id -1; other ids are
 * ignored.
 */
package com.welritor.erp.library.scanner;

import com.welritor.android.ui.ActionBar.ActionBar;

class CameraMenuItemListener extends ActionBar.ActionBarMenuOnItemClick{
    final ScannerCameraActivity activity;
    CameraMenuItemListener(ScannerCameraActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        }
    }
}
