/*
 * Menu action that opens InventoryActivity with the extras built by the menu activity's
 * buildCommonBundle, using a new intent on each call.
 */
package com.welritor.erp.library.ui.inventory;

import android.content.Intent;

class OpenInventoryAction implements InventoryMenuAction {
    final InventoryMenuActivity activity;

    OpenInventoryAction(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void perform() {
        Intent intent = new Intent(activity, InventoryActivity.class);
        intent.putExtras(activity.buildCommonBundle());
        activity.startActivity(intent);
    }
}
