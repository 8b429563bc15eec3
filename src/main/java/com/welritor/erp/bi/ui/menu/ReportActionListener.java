/*
 * Callbacks that the data list's owner implements to react to row clicks, filter-change requests
 * and removals.
 */
package com.welritor.erp.bi.ui.menu;

public interface ReportActionListener {

    void onItemClick(int position);

    void onFilterChange(int position);

    void onRemove(int position);

}
