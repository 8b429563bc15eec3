/*
 * Connects the evaluator to a listener: field names are upper-cased before reads are passed on,
 * and assigned values are collected as items until the expected count arrives, then sent out as
 * one queue.
 */
package com.welritor.erp.library.formula;

import com.welritor.erp.library.ui.bill.edit.CardItemUpdateQueue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据字段集合
 */
public class FormulaCollector implements FormulaDataSource {
    private final List<FormulaItem> items = new ArrayList<>();

    private final FormulaListener observer;
    private int formulaCount;

    public FormulaCollector(FormulaListener observer) {
        this.observer = observer;
    }

    @Override
    public Object getFormulaData(String s) {
        return observer.getFormulaData(s.toUpperCase());
    }

    public void setCount(int count) {
        this.formulaCount = count;
    }

    @Override
    public void updateFormulaData(String s, BigDecimal value) {
        items.add(new FormulaItem(s.toUpperCase(), value.toString()));
        // Fires only when the size equals the count exactly. With the default count of zero it
        // never fires, and updates past the count add items without another callback.
        if (items.size() == formulaCount) {
            CardItemUpdateQueue queue = new CardItemUpdateQueue(items);
            observer.formulaEvalCompleted(queue);
        }
    }
}
