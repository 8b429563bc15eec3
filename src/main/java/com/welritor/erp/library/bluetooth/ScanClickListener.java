/*
 * Scan button handler that starts a new discovery pass in the owning fragment.
 */
package com.welritor.erp.library.bluetooth;

import android.view.View;

class ScanClickListener implements View.OnClickListener {
    final BTListFragment fragment;

    ScanClickListener(BTListFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void onClick(View v) {
        fragment.startScan();
    }
}
