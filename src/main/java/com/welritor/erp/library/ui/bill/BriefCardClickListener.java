/*
 * Hides the fragment's preview on any click of the view it is attached to.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;

class BriefCardClickListener implements View.OnClickListener {
    final BillBriefCardFragment fragment;

    BriefCardClickListener(BillBriefCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.hidePreview();
    }
}
