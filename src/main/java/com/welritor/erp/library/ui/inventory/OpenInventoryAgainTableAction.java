/*
 * Menu action that starts InventoryAgainTableActivity, passing the extras built by the menu
 * activity's buildCommonBundle on a new intent on each call.
 */
package com.welritor.erp.library.ui.inventory;

import android.content.Intent;

class OpenInventoryAgainTableAction implements InventoryMenuAction {
    final InventoryMenuActivity activity;

    OpenInventoryAgainTableAction(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void perform() {
        Intent intent = new Intent(activity, InventoryAgainTableActivity.class);
        intent.putExtras(activity.buildCommonBundle());
        activity.startActivity(intent);
    }
}
