/*
 * Holds the menu item currently chosen on the inventory menu activity and runs its action on
 * request. current starts null, so setCurrent must come before executeCurrent.
 */
package com.welritor.erp.library.ui.inventory;

public class InventoryMenuController {
    final InventoryMenuActivity activity;

    public InventoryMenuController(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    private InventoryMenuItem current;

    public InventoryMenuItem getCurrent() {
        return current;
    }

    public void setCurrent(InventoryMenuItem current) {
        this.current = current;
    }

    public void executeCurrent() {
        current.execute();
    }
}
