/*
 * Names a FormulaItemCursor over FormulaItems, which the node's update walk steps through with
 * hasNext, next and get.
 */
package com.welritor.erp.library.ui.bill.edit;

import com.welritor.erp.library.formula.FormulaItem;
import com.welritor.erp.library.formula.FormulaItemCursor;

import java.util.List;

public class CardItemUpdateQueue extends FormulaItemCursor {
    public CardItemUpdateQueue(List<FormulaItem> formulaItems) {
        super(formulaItems);
    }
}
