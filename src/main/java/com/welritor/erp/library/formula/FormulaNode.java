/*
 * Holds one parsed operation: its operator, up to three operands, and a random key that parent
 * nodes reference as "$" plus key.
 */
package com.welritor.erp.library.formula;

import java.util.UUID;

public class FormulaNode {
    final FormulaParser parser;
    public String left;
    public String right;
    public String operator;
    public String third;
    public String key;

    public FormulaNode(FormulaParser parser) {
        this.parser = parser;
        key = UUID.randomUUID().toString();
    }
}
