/*
 * Callback that CallbackMenuAction runs; BaseMenuAction subclasses implement it to open screens.
 */
package com.welritor.erp.library.menu;

/**
 * 菜单操作
 */
public interface MenuCallback {

    void execute();

}
