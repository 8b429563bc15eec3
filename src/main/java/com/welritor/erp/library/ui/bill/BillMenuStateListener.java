/*
 * Callback for a menu's empty state and for resetting it after a command.
 */
package com.welritor.erp.library.ui.bill;

public interface BillMenuStateListener {
    void setEmptyState(boolean empty);
    void reset();
}
