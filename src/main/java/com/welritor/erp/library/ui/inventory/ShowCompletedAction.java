/*
 * Menu action that shows InventoryCompletedFragment as a dialog over the menu activity, with
 * buildCommonBundle's extras as its arguments.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.erp.library.ui.inventory.fragment.InventoryCompletedFragment;

class ShowCompletedAction implements InventoryMenuAction {
    final InventoryMenuActivity activity;

    ShowCompletedAction(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void perform() {
        InventoryCompletedFragment completedFragment = new InventoryCompletedFragment();
        completedFragment.setArguments(activity.buildCommonBundle());
        // Each call builds a new fragment with a fresh bundle and shows it under the tag
        // inventory_complete.
        completedFragment.show(activity.getSupportFragmentManager(), "inventory_complete");
    }
}
