/*
 * Pairs a menu label with an optional action; execute runs the action and does nothing when the
 * action is null.
 */
package com.welritor.erp.library.ui.inventory.fragment;

class MenuTask {
    final InventoryMenuFragment fragment;
    public final String label;
    private InventoryMenuAction action;

    public MenuTask(InventoryMenuFragment fragment, String label, InventoryMenuAction action) {
        this.fragment = fragment;
        this.label = label;
        this.action = action;
    }

    public void execute() {
        if(this.action != null) {
            this.action.execute();
        }

    }
}
