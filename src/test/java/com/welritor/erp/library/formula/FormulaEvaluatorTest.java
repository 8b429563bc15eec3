/*
 * Evaluates bill edit card formulas with FormulaEvaluator the way a card does. Each ';' piece is
 * evaluated separately against one shared BillEditFormulaUpdate, told the piece count in advance.
 * Field values come from a map through getFormulaData. Results arrive as a CardItemUpdateQueue in
 * formulaEvalCompleted and are collected as "key=value" strings.
 */
package com.welritor.erp.library.formula;

import com.welritor.erp.library.ui.bill.edit.BillEditFormulaCompletedObserver;
import com.welritor.erp.library.ui.bill.edit.BillEditFormulaUpdate;
import com.welritor.erp.library.ui.bill.edit.CardItemUpdateQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Formulas of a bill edit card, evaluated one ';' piece at a time against the card's fields as
 * the card itself does.
 */
@RunWith(RobolectricTestRunner.class)
public class FormulaEvaluatorTest {

    /**
     * fieldValues are name/value pairs; an odd count reads past the array and throws
     * ArrayIndexOutOfBoundsException.
     */
    private static List<String> evaluate(String formulas, String... fieldValues) {
        final Map<String, String> fields = new HashMap<String, String>();
        for (int i = 0; i < fieldValues.length; i += 2) {
            fields.put(fieldValues[i], fieldValues[i + 1]);
        }
        final List<String> updated = new ArrayList<String>();
        String[] pieces = formulas.split(";");
        BillEditFormulaUpdate update = new BillEditFormulaUpdate(new BillEditFormulaCompletedObserver() {
            @Override
            public String getFormulaData(String field) {
                return fields.get(field);
            }

            @Override
            public void formulaEvalCompleted(CardItemUpdateQueue items) {
                // Each entry is reached by next() and then read through get().
                while (items.hasNext()) {
                    items.next();
                    updated.add(items.get().key + "=" + items.get().value);
                }
            }
        });
        // The count is set before any piece runs, so the update knows how many evaluations belong
        // to one card pass.
        update.setCount(pieces.length);
        for (String piece : pieces) {
            FormulaEvaluator evaluator = new FormulaEvaluator(update, piece);
            boolean ok = evaluator.evaluate();
            // The evaluator's own error text becomes the failure message.
            assertTrue(evaluator.getErrorMessage(), ok);
        }
        return updated;
    }

    @Test
    public void formulaEndingInNumberGivesItsValue() {
        // Example: A is "2", so [A]*2 gives 4 and the queue holds "X=4".
        assertEquals(List.of("X=4"), evaluate("X:=[A]*2", "A", "2"));
    }

    @Test
    public void conditionOnSumPicksTheRightBranch() {
        // Example: 2+3 = 5 > 4, so IF takes its first branch and gives 1.
        assertEquals(List.of("Y=1"), evaluate("Y:=IF([A]+[B]>4,1,0)", "A", "2", "B", "3"));
    }
}
