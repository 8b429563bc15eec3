/*
 * Menu action that shows InventorySpotCheckCompleteFragment as a dialog over the menu activity,
 * with buildCommonBundle's extras as its arguments.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.erp.library.ui.inventory.fragment.InventorySpotCheckCompleteFragment;

class ShowSpotCheckCompleteAction implements InventoryMenuAction {
    final InventoryMenuActivity activity;

    ShowSpotCheckCompleteAction(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void perform() {
        InventorySpotCheckCompleteFragment completedFragment = new InventorySpotCheckCompleteFragment();
        completedFragment.setArguments(activity.buildCommonBundle());
        // Each call creates a new fragment and bundle and shows it under the tag
        // inventory_spotcheck_complete in the activity's fragment manager.
        completedFragment.show(activity.getSupportFragmentManager(), "inventory_spotcheck_complete");
    }
}
