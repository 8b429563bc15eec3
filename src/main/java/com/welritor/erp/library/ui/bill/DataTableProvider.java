/*
 * Supplies an RCPDataTable for a given string key.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.rcp.RCPDataTable;

public interface DataTableProvider {

    RCPDataTable getTable(String key);

}
