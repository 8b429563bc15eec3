/*
 * Menu action that starts InventoryAgainActivity, passing it the shared extras from the menu
 * activity's buildCommonBundle on a new intent.
 */
package com.welritor.erp.library.ui.inventory;

import android.content.Intent;

class OpenInventoryAgainAction implements InventoryMenuAction {
    final InventoryMenuActivity activity;

    OpenInventoryAgainAction(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void perform() {
        Intent intent = new Intent(activity, InventoryAgainActivity.class);
        intent.putExtras(activity.buildCommonBundle());
        activity.startActivity(intent);
    }
}
