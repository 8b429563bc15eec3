/*
 * A FragmentListener subtype with no members of its own, used as BillEditFormulaUpdate's listener
 * type.
 */
package com.welritor.erp.library.ui.bill.edit;

import com.welritor.erp.library.formula.FormulaListener;

public interface BillEditFormulaCompletedObserver extends FormulaListener {
}
