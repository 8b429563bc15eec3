/*
 * Holds one MenuAction to run later; execute throws NullPointerException if setAction has not been
 * called.
 */
package com.welritor.erp.library.menu;

public class MenuActionHolder {

    private MenuAction action;

    public void execute() {
        action.execute();
    }

    public void setAction(MenuAction action) {
        this.action = action;
    }
}
