/*
 * Receives the result of a MenuRightChecker request: whether the right was granted, plus any error
 * text.
 */
package com.welritor.erp.library.menu;

public interface MenuRightCallback {

    void onMenuRightChecked(MenuRightChecker checker, boolean hasRight, String error);

}
