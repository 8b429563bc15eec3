/*
 * One step a menu entry runs when chosen, with no arguments and no result.
 */
package com.welritor.erp.library.ui.inventory;

interface InventoryMenuAction {
    void perform();
}
