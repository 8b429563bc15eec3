/*
 * Holds one MenuTask for the menu fragment. runTask calls the task's execute, so setTask must run
 * first or runTask throws a NullPointerException.
 */
package com.welritor.erp.library.ui.inventory.fragment;

public class MenuTaskHolder {
    final InventoryMenuFragment fragment;
    private MenuTask task;

    public MenuTaskHolder(InventoryMenuFragment fragment) {
        this.fragment = fragment;
    }

    public MenuTask getTask() {
        return this.task;
    }

    public void setTask(MenuTask task) {
        this.task = task;
    }

    public void runTask() {
        this.task.execute();
    }
}
