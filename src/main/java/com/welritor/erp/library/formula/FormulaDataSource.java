/*
 * Read and write access to fields for the formula evaluator.
 */
package com.welritor.erp.library.formula;

import java.math.BigDecimal;

public interface FormulaDataSource {
    Object getFormulaData(String field);

    void updateFormulaData(String s, BigDecimal bigDecimal);
}
