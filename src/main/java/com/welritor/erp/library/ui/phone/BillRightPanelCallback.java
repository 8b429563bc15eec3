/*
 * Callback from the bill side-menu panel for refresh requests and for changes in whether the menu
 * is empty.
 */
package com.welritor.erp.library.ui.phone;

public interface BillRightPanelCallback {
    void onRefresh();

    void onEmptyStateChanged(boolean isEmpty);
}
