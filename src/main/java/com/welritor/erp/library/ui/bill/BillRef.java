package com.welritor.erp.library.ui.bill;

/**
 * A bill reference "number,code.field": the data source code of the referred bill and the field
 * holding its key.
 */
public class BillRef {
    public final String dataSourceCode;
    public final String keyField;

    public BillRef(String orderNumber, String billCode, String billField) {
        this.dataSourceCode = billCode;
        this.keyField = billField;
    }
}
