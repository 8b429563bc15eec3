/*
 * Supplies field values as text and receives the collected results in one queue.
 */
package com.welritor.erp.library.formula;

import com.welritor.erp.library.ui.bill.edit.CardItemUpdateQueue;

public interface FormulaListener {
    String getFormulaData(String field);

    void formulaEvalCompleted(CardItemUpdateQueue items);
}
