/*
 * Records one operator token for FormulaParser: its index in the token list, its binding priority
 * and its parenthesis nesting depth.
 */
package com.welritor.erp.library.formula;

public class FormulaToken {
    final FormulaParser parser;
    public int position;
    public int priority;
    public int depth;

    public FormulaToken(FormulaParser parser, int position, int priority, int depth) {
        this.parser = parser;
        this.position = position;
        this.priority = priority;
        this.depth = depth;
    }
}
