/*
 * Menu action that starts InventorySpotCheckActivity, which receives the bundle from the menu
 * activity's buildCommonBundle as its intent extras.
 */
package com.welritor.erp.library.ui.inventory;

import android.content.Intent;

class OpenSpotCheckAction implements InventoryMenuAction {
    final InventoryMenuActivity activity;

    OpenSpotCheckAction(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void perform() {
        Intent intent = new Intent(activity, InventorySpotCheckActivity.class);
        intent.putExtras(activity.buildCommonBundle());
        activity.startActivity(intent);
    }
}
