/*
 * An abstract tabular source: row count, column count, and each row as a string array.
 */
package com.welritor.erp.library.ui.base;

public abstract class ListDataSource {
    public ListDataSource() {

    }

    public abstract int getRowCount();

    public abstract String[] getRow(int position);

    public abstract int getColumnCount();

}
