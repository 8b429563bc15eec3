/*
 * Callback interface whose one method takes whether the target becomes visible.
 */
package com.welritor.erp.library.ui.widget;

public interface ShowHideListener {

    void onShowHideChanged(boolean toVisible);
}
