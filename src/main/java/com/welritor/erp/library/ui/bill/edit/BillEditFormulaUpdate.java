/*
 * A FormulaCollector whose constructor accepts only a BillEditFormulaCompletedObserver and passes
 * it to FormulaCollector.
 */
package com.welritor.erp.library.ui.bill.edit;

import com.welritor.erp.library.formula.FormulaCollector;

public class BillEditFormulaUpdate extends FormulaCollector {

    public BillEditFormulaUpdate(BillEditFormulaCompletedObserver aListener) {
        super(aListener);
    }
}
