/*
 * Receives either the built filter items or a failure message from a filter load.
 */
package com.welritor.erp.library.ui.bill;

import java.util.List;

public interface BillLoadCallback {
    void onLoaded(List<BillFilterItem> items);
    void onFailure(String msg);
}
