package com.welritor.erp.library.ui.bill.edit;

/**
 * Gives the value a column of another card of the bill being edited holds at the moment, so a
 * formula, relation or default value can quote it.
 */
public interface INodeQuoteObserver {
    String getContextQuoteColumnValue(String tableName, String columnName);
}
