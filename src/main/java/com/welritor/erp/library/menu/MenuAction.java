/*
 * Command run when a menu entry is chosen; CallbackMenuAction implements it and MenuActionHolder
 * invokes it.
 */
package com.welritor.erp.library.menu;

/**
 * 菜单动作操作
 */
public interface MenuAction {

    void execute();

}
