/*
 * Menu entry that pairs a display label with an optional action. execute runs the action, and does
 * nothing when the item was built with a null action.
 */
package com.welritor.erp.library.ui.inventory;

class InventoryMenuItem {
    final InventoryMenuActivity activity;
    public final String label;

    private InventoryMenuAction action;

    public InventoryMenuItem(InventoryMenuActivity activity, String label, InventoryMenuAction action) {
        this.activity = activity;
        this.label = label;
        this.action = action;
    }

    public void execute() {
        if (action != null) {
            action.perform();
        }
    }
}
