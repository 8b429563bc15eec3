/*
 * Callback told through one boolean flag whether a refresh is in progress.
 */
package com.welritor.erp.library.ui.bill;

public interface RefreshStateListener {
    void setRefreshing(boolean state);
}
