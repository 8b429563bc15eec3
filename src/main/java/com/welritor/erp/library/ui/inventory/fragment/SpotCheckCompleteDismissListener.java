/*
 * Every click on the attached view calls dismiss on the spot-check completion fragment.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class SpotCheckCompleteDismissListener implements View.OnClickListener {
    final InventorySpotCheckCompleteFragment fragment;

    SpotCheckCompleteDismissListener(InventorySpotCheckCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.dismiss();
    }
}
