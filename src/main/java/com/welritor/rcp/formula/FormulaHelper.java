/*
 * Evaluates semicolon-separated formulas against a FormulaDataSource that supplies field values
 * and receives assigned results. Each formula is parsed by Parser into a list of expression nodes,
 * which execCalc walks from last to first. Each node's BigDecimal result is stored in temp under
 * "$" plus the node's guid, so that nodes handled later can read it. Operands are resolved by
 * getItemValue as bracketed fields read from the data source, "$" references into temp, or numeric
 * literals. An assignment node writes its value back through the data source and into result, and
 * any failure stops evaluation and appends text to errorMessage.
 */
package com.welritor.rcp.formula;

import android.util.Pair;

import com.welritor.erp.library.formula.FormulaDataSource;
import com.welritor.rcp.utils.StringHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FormulaHelper {

    /**
     * Supplies bracketed field values and receives := assignments; both calc methods return false
     * at once when it is null.
     */
    private FormulaDataSource mDataListener;

    /**
     * Intermediate results for the current execCalc pass, keyed by "$" plus the node guid; a new
     * empty list replaces it after a pass succeeds.
     */
    private List<Pair<String, BigDecimal>> temp;

    /**
     * Holds the value of the most recent successful := assignment across all formulas run, and
     * stays null until one happens.
     */
    public BigDecimal result;

    private String[] formulas;

    /**
     * Set to the formula text that last failed to parse or execute; it is not cleared when a later
     * formula succeeds.
     */
    private String errorFormula;

    /**
     * Starts empty so that the first += does not prepend "null"; messages from every failed call
     * pile up here and are never reset.
     */
    private String errorMessage = "";

    public FormulaHelper(FormulaDataSource e_mDataListener, String e_formula) {
        this.mDataListener = e_mDataListener;
        // For example "a;b" gives two formulas; empty middle pieces such as in "a;;b" are kept and
        // handed to the parser, while trailing empty pieces are dropped by split.
        formulas = e_formula.split(";");
        temp = new ArrayList<>();
    }

    /**
     * Returns false at the first node whose operands cannot be resolved and true once every node
     * has run. Each branch resolves value1 and value2 (and value3 for IF) before it checks their
     * success flags, so a failing read in any operand fails the node. Nodes with an operator that
     * matches no branch are skipped silently.
     */
    private boolean execCalc(List<Parser.ExpressionNode> nodes) {
        // Walks from the end of the list, so a node can only read a "$" result from a node with a
        // higher index, which has already been stored in temp.
        for (int index = nodes.size() - 1; index >= 0; index--) {
            Parser.ExpressionNode node = nodes.get(index);
            if (node.operator.equals("+")) {

                Pair<Boolean, BigDecimal> dv1 = getItemValue(node.value1, true);
                Pair<Boolean, BigDecimal> dv2 = getItemValue(node.value2, true);

                if (dv1.first && dv2.first) {
                    temp.add(new Pair<String, BigDecimal>("$" + node.guid, dv1.second.add(dv2.second)));
                } else {
                    errorMessage += (String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1, node.value2));
                    return false;
                }

            } else if (node.operator.equals("-")) {
                Pair<Boolean, BigDecimal> dv1 = getItemValue(node.value1, true);
                Pair<Boolean, BigDecimal> dv2 = getItemValue(node.value2, true);
                if (dv1.first && dv2.first) {
                    temp.add(new Pair<String, BigDecimal>("$" + node.guid, dv1.second.subtract(dv2.second)));
                } else {
                    errorMessage += (String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1, node.value2));
                    return false;
                }

            } else if (node.operator.equals("*")) {
                Pair<Boolean, BigDecimal> dv1 = getItemValue(node.value1, true);
                Pair<Boolean, BigDecimal> dv2 = getItemValue(node.value2, true);
                if (dv1.first && dv2.first) {
                    temp.add(new Pair<String, BigDecimal>("$" + node.guid, dv1.second.multiply(dv2.second)));
                } else {
                    errorMessage += (String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1, node.value2));
                    return false;
                }

            } else if (node.operator.equals("/")) {
                Pair<Boolean, BigDecimal> dv1 = getItemValue(node.value1, true);
                Pair<Boolean, BigDecimal> dv2 = getItemValue(node.value2, true);
                if (dv1.first && dv2.first) {
                    // A zero divisor yields 0 instead of an exception. Otherwise the quotient has
                    // scale 4 and rounding mode 1 (ROUND_DOWN) truncates toward zero, so 10/3
                    // gives 3.3333 and -10/3 gives -3.3333.
                    BigDecimal dec = dv2.second.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO
                            : dv1.second.divide(dv2.second, 4, 1);
                    temp.add(new Pair<String, BigDecimal>("$" + node.guid, dec));
                } else {
                    errorMessage += (String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1, node.value2));
                    return false;
                }

            } else if (node.operator.equals("%")) {
                Pair<Boolean, BigDecimal> dv1 = getItemValue(node.value1, true);
                Pair<Boolean, BigDecimal> dv2 = getItemValue(node.value2, true);
                if (dv1.first && dv2.first) {
                    // The remainder takes the dividend's sign and is rounded to a whole number
                    // with mode 4 (ROUND_HALF_UP): 7.5 % 2 gives 1.5, then 2.
                    BigDecimal dec = dv2.second.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO
                            : dv1.second.remainder(dv2.second).setScale(0, 4);
                    temp.add(new Pair<String, BigDecimal>("$" + node.guid, dec));
                } else {
                    errorMessage += (String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1, node.value2));
                    return false;
                }

            } else if (node.operator.equals(">")) {
                Pair<Boolean, BigDecimal> dv1 = getItemValue(node.value1, true);
                Pair<Boolean, BigDecimal> dv2 = getItemValue(node.value2, true);
                if (dv1.first && dv2.first) {
                    // BigDecimal.compareTo returns exactly -1, 0 or 1 and ignores scale, so the ==
                    // 1 test is reliable; comparison results are stored as 1 or 0.
                    temp.add(new Pair<String, BigDecimal>("$" + node.guid,
                            dv1.second.compareTo(dv2.second) == 1 ? BigDecimal.ONE : BigDecimal.ZERO));
                } else {
                    errorMessage += (String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1, node.value2));
                    return false;
                }

            } else if (node.operator.equals("<")) {
                Pair<Boolean, BigDecimal> dv1 = getItemValue(node.value1, true);
                Pair<Boolean, BigDecimal> dv2 = getItemValue(node.value2, true);
                if (dv1.first && dv2.first) {
                    temp.add(new Pair<String, BigDecimal>("$" + node.guid,
                            dv1.second.compareTo(dv2.second) == -1 ? BigDecimal.ONE : BigDecimal.ZERO));
                } else {
                    errorMessage += (String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1, node.value2));
                    return false;
                }

            } else if (node.operator.equals(">=")) {
                Pair<Boolean, BigDecimal> dv1 = getItemValue(node.value1, true);
                Pair<Boolean, BigDecimal> dv2 = getItemValue(node.value2, true);
                if (dv1.first && dv2.first) {
                    // Greater-or-equal is built from the "greater" and "equal" compareTo results;
                    // for example 3 >= 3 gives 1.
                    temp.add(new Pair<String, BigDecimal>("$" + node.guid,
                            (dv1.second.compareTo(dv2.second) == 1 || dv1.second.compareTo(dv2.second) == 0) ? BigDecimal.ONE
                                    : BigDecimal.ZERO));
                } else {
                    errorMessage += (String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1, node.value2));
                    return false;
                }

            } else if (node.operator.equals("<=")) {
                Pair<Boolean, BigDecimal> dv1 = getItemValue(node.value1, true);
                Pair<Boolean, BigDecimal> dv2 = getItemValue(node.value2, true);
                if (dv1.first && dv2.first) {
                    temp.add(new Pair<String, BigDecimal>("$" + node.guid,
                            (dv1.second.compareTo(dv2.second) == -1 || dv1.second.compareTo(dv2.second) == 0) ? BigDecimal.ONE
                                    : BigDecimal.ZERO));
                } else {
                    errorMessage += (String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1, node.value2));
                    return false;
                }

            } else if (node.operator.equals("=")) {
                Pair<Boolean, BigDecimal> dv1 = getItemValue(node.value1, true);
                Pair<Boolean, BigDecimal> dv2 = getItemValue(node.value2, true);
                if (dv1.first && dv2.first) {
                    // Equality uses compareTo rather than equals, so 2.0 = 2.00 stores 1.
                    temp.add(new Pair<String, BigDecimal>("$" + node.guid,
                            dv1.second.compareTo(dv2.second) == 0 ? BigDecimal.ONE : BigDecimal.ZERO));
                } else {
                    errorMessage += (String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1, node.value2));
                    return false;
                }

            } else if (node.operator.equals("!=")) {
                Pair<Boolean, BigDecimal> dv1 = getItemValue(node.value1, true);
                Pair<Boolean, BigDecimal> dv2 = getItemValue(node.value2, true);
                if (dv1.first && dv2.first) {
                    temp.add(new Pair<String, BigDecimal>("$" + node.guid,
                            dv1.second.compareTo(dv2.second) != 0 ? BigDecimal.ONE : BigDecimal.ZERO));
                } else {
                    errorMessage += (String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1, node.value2));
                    return false;
                }

            } else if (node.operator.equals("Round")) {
                Pair<Boolean, BigDecimal> dv1 = getItemValue(node.value1, true);
                Pair<Boolean, BigDecimal> dv2 = getItemValue(node.value2, true);

                if (dv1.first && dv2.first) {
                    // The digit count comes from intValue, which drops any fraction, so
                    // Round(2.345, 2) gives 2.35 and a second operand of 2.7 also rounds to 2
                    // places.
                    temp.add(new Pair<String, BigDecimal>("$" + node.guid,
                            dv1.second.setScale(dv2.second.intValue(), 4)));
                } else {
                    errorMessage += (String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1, node.value2));
                    return false;
                }

            } else if (node.operator.equals("isnull")) {
                // A bracketed field whose data source value is null counts as a successful 0 here,
                // where getItemValue would report a conversion failure.
                Pair<Boolean, BigDecimal> dv1 = isNullField(node.value1) ? new Pair<Boolean, BigDecimal>(true, BigDecimal.ZERO) : getItemValue(node.value1, true);
                if (dv1.first) {
                    // Stores 0 when the listener returns null. Otherwise it stores the value read.
                    Object data = mDataListener.getFormulaData(node.value1.substring(1, node.value1.length() - 1));
                    temp.add(new Pair<String, BigDecimal>("$" + node.guid,
                            data == null ? BigDecimal.ZERO : dv1.second));
                } else {
                    errorMessage += (String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1, node.value2));
                    return false;
                }

            } else if (node.operator.equals("IF")) {
                // The condition counts as true only when it equals exactly 1, so a condition of 2
                // or 0.5 selects value3. Both branches are evaluated first, so a bad operand in
                // the unused branch still fails the node.
                Pair<Boolean, BigDecimal> dv1 = getItemValue(node.value1, true);
                Pair<Boolean, BigDecimal> dv2 = getItemValue(node.value2, true);
                Pair<Boolean, BigDecimal> dv3 = getItemValue(node.value3, true);

                if (dv1.first && dv2.first && dv3.first) {
                    temp.add(new Pair<String, BigDecimal>("$" + node.guid,
                            dv1.second.compareTo(BigDecimal.ONE) == 0 ? dv2.second : dv3.second));
                } else {
                    errorMessage += (String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1, node.value2));
                    return false;
                }

            } else if (node.operator.equals(":=")) {
                // Only value2 is evaluated; value1 names the target field, from which the first
                // and last characters are dropped before it is passed to updateFormulaData.
                Pair<Boolean, BigDecimal> dv2 = getItemValue(node.value2, true);
                if (dv2.first) {
                    if (mDataListener != null) {
                        mDataListener.updateFormulaData(node.value1.substring(1, node.value1.length() - 1), dv2.second);
                    }
                    result = dv2.second;
                } else {
                    errorMessage += (String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.value1, node.value2));
                    return false;
                }
            }
        }
        // Clearing temp here keeps "$" results from one formula from being found by the next one
        // run on this instance.
        temp = new ArrayList<>();
        return true;
    }

    /**
     * Linear scan of temp; with duplicate keys the earliest entry wins. A missing key appends a
     * message and returns false with 0.
     */
    private Pair<Boolean, BigDecimal> findValue(String key) {
        int count = temp.size();
        for (int index = 0; index < count; index++) {
            if (StringHelper.equals(temp.get(index).first, key)) {
                return new Pair<Boolean, BigDecimal>(true, temp.get(index).second);
            }
        }
        BigDecimal data = BigDecimal.ZERO;
        errorMessage += (String.format("执行失败>>读取临时值%s发生错误,值不在堆栈内", key));
        return new Pair<Boolean, BigDecimal>(false, data);
    }

    /**
     * Resolves one operand to a success flag and value. Bracketed text is read from the data
     * source, text starting with "$" is looked up in temp, and anything else is parsed as a
     * decimal literal. Failure results carry -1 or null as the value, and every caller in execCalc
     * checks the flag before reading it.
     */
    private Pair<Boolean, BigDecimal> getItemValue(String value, boolean bravoual) {
        BigDecimal dv1 = new BigDecimal(-1);
        if (value.charAt(0) == '[') {
            // The field name runs from after "[" up to the last "]", so "[a]b]" reads field "a]b".
            String field = value.substring(1, value.lastIndexOf("]"));
            Object data = null;
            try {
                // Any exception from the data source is reported as a missing field rather than
                // being thrown to the caller.
                data = mDataListener.getFormulaData(field);
            } catch (Exception ex) {
                errorMessage += (String.format("读取失败>>读取字段%s时发生错误字段不存在", field));
                return new Pair<Boolean, BigDecimal>(false, dv1);
            }
            String val = null;
            if (data == null) {
                errorMessage += (String.format("转换失败>>转换字段%s时发生错误", field));
                return new Pair<Boolean, BigDecimal>(false, dv1);
            } else {
                val = data.toString();
            }

            // An empty string value is not parsed. It becomes 0 when bravoual is true (as every
            // call in execCalc passes) and 1 otherwise.
            if (val.length() > 0) {
                try {
                    dv1 = new BigDecimal(val);
                } catch (Exception ex) {
                    errorMessage += (String.format("转换失败>>转换字段%s时发生错误,类型转换错误", val));
                    return new Pair<Boolean, BigDecimal>(false, null);
                }
            } else {
                if (bravoual) {
                    dv1 = new BigDecimal(0);
                } else {
                    dv1 = new BigDecimal(1);
                }
            }

        } else if (value.startsWith("$")) {
            return findValue(value);
        } else {
            try {
                // Literals use BigDecimal parsing, so "1e3" is accepted as 1000 but text such as
                // "abc" fails the operand.
                dv1 = new BigDecimal(value);
            } catch (Exception ex) {
                errorMessage += (String.format("转换失败>>转换字段%s时发生错误,类型转换错误", value));
                return new Pair<Boolean, BigDecimal>(false, null);
            }
        }
        return new Pair<Boolean, BigDecimal>(true, dv1);
    }

    /**
     * Runs the formulas in their split order and stops at the first failure, so assignments made
     * by earlier formulas remain written through the data source. A null data source returns false
     * without adding a message.
     */
    public boolean calc() {
        if (mDataListener == null) {
            return false;
        }
        for (String formula : formulas) {
            if (!calc(formula)) {
                return false;
            }
        }
        return true;
    }

    public boolean calc(String formula) {
        if (mDataListener == null) {
            return false;
        }
        // A false result from parse and an exception from it are handled the same way: both record
        // the formula and append a parse-failure message.
        Parser parser = new Parser(formula);
        try {
            if (!parser.parse()) {
                this.errorFormula = formula;
                errorMessage += (String.format("解析失败>>%s失败\r\n", this.errorFormula));
                return false;
            }
        } catch (Exception ex) {
            this.errorFormula = formula;
            errorMessage += (String.format("解析失败>>%s失败\r\n", this.errorFormula));
            return false;
        }
        // An execution failure adds this formula-level message after the node-level message that
        // execCalc already appended.
        if (!execCalc(parser.getExpressionNodes())) {
            this.errorFormula = formula;
            errorMessage += (String.format("解析失败>>%s失败\r\n", this.errorFormula));
            return false;
        }
        return true;
    }

    public String getErrorFormula() {
        return this.errorFormula;
    }

    /**
     * True only for a bracketed operand whose field reads as null; a data source exception or an
     * empty value is treated as not null.
     */
    private boolean isNullField(String value) {
        try {
            return value.charAt(0) == '[' && mDataListener.getFormulaData(value.substring(1, value.lastIndexOf("]"))) == null;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Returns every message gathered since construction, so a caller reusing an instance sees
     * messages from earlier runs as well.
     */
    public String getErrorMessage() {
        return this.errorMessage;
    }
}
