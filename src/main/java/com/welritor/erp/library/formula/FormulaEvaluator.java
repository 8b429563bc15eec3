/*
 * Evaluates a semicolon-separated script of arithmetic, comparison, conditional and assignment
 * statements over decimal values. The constructor splits the script into statements. evaluate()
 * runs each statement through parseFormula, which parses it into nodes and hands them to
 * executeStatements. Each node's value is stored as a temporary named '$' plus its key, so later
 * nodes can read it. Operands are either bracketed field names read through the data source, '$'
 * temporaries, or number literals. A ':=' node writes its value back through the data source and
 * into result. Errors are appended to one message string, and evaluation stops at the first
 * failing statement.
 */
package com.welritor.erp.library.formula;

import android.util.Pair;

import com.welritor.rcp.utils.StringHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FormulaEvaluator {
    /**
     * May be null; parseFormula and evaluate then return false without running anything.
     */
    private FormulaDataSource dataSource;
    /**
     * Value of the most recent ':=' assignment; stays null until one succeeds.
     */
    public BigDecimal result;

    // 命令语句块
    private String[] statements;

    // 执行错误消息
    private String errorMessage = "";

    // 错误公式
    private String formula;

    // 解释成功执行到此处已经运算的结果存储于此
    private List<Pair<String, BigDecimal>> temporaries;

    public FormulaEvaluator(FormulaDataSource fds, String formula) {
        this.dataSource = fds;
        // String.split drops trailing empty strings, so "a;b;" gives two statements, while "a;;b"
        // keeps an empty middle one.
        this.statements = formula.split(";");
        temporaries = new ArrayList<>();
    }

    // -------------------------------------------------------------------------
    // 操作数处理
    // -------------------------------------------------------------------------
    private Pair<Boolean, BigDecimal> resolveOperand(String operand, boolean isNull) {
        // Returns (ok, value): '[name]' is read from the data source, '$name' from the
        // temporaries, and anything else is parsed as a number literal. Every failure appends text
        // to errorMessage and returns ok=false, so callers must check the flag before using the
        // value.
        Pair<Boolean, BigDecimal> result;
        BigDecimal value = new BigDecimal(-1);
        if (operand.charAt(0) == '[') // 字段处理
        {
            // Takes the text between the first character and the last ']', so "[QTY]" gives "QTY".
            String key = operand.substring(1, operand.lastIndexOf("]")); //得到字段名
            Object objectValue;
            try {
                // A data source that throws is turned into a failure result instead of stopping
                // evaluation.
                objectValue = dataSource.getFormulaData(key);
            } catch (Exception ex) {
                this.errorMessage += String.format("读取失败>>读取字段%s时发生错误字段不存在", key);
                return new Pair<>(false, value);
            }
            // A missing field fails here; the isnull operator checks for it before calling this
            // method.
            if (objectValue == null) {
                this.errorMessage += String.format("转换失败>>转换字段%s时发生错误", key);
                result = new Pair<>(false, value);
            } else {
                String FieldValue = objectValue.toString();
                // 字段值为空
                if (FieldValue.length() <= 0) {
                    // An empty field reads as 0 when isNull is true and as 1 otherwise; every call
                    // in this class passes true.
                    result = new Pair<>(true, isNull ? new BigDecimal(0) : new BigDecimal(1));
                } else {
                    // 转换数据类型
                    try {
                        // For example "12.50" keeps its scale of 2, while text such as "12a" fails
                        // below.
                        BigDecimal fieldValue = new BigDecimal(FieldValue);
                        result = new Pair<>(true, fieldValue);
                    } catch (Exception ex) {
                        this.errorMessage += String.format("转换失败>>转换字段%s时发生错误,类型转换错误", FieldValue);
                        return new Pair<>(false, null);

                    }
                }
            }
        } else if (operand.startsWith("$")) // 中间量处理
        {
            // Temporaries are stored under '$' plus a node key, so this finds the value of a node
            // that has already run.
            result = lookupTemporary(operand);
        } else {
            // 转换数据类型
            try {
                BigDecimal fieldValue = new BigDecimal(operand);
                result = new Pair<>(true, fieldValue);
            } catch (Exception ex) {
                this.errorMessage += String.format("转换失败>>转换字段%s时发生错误,类型转换错误", operand);
                return new Pair<>(false, null);
            }
        }
        return result;
    }

    // -------------------------------------------------------------------------
    // 一句执行过程
    // -------------------------------------------------------------------------
    private boolean executeStatements(List<FormulaNode> nodes) {
        // Nodes run from last to first, and a '$' operand is found only if its node has already
        // run. A node's inputs must therefore sit after it in the list.
        for (int i = nodes.size() - 1; i >= 0; --i) {
            final FormulaNode node = nodes.get(i);
            Pair<Boolean, BigDecimal> lresult;
            Pair<Boolean, BigDecimal> rresult;
            // Each operator branch resolves both operands before checking either and stores its
            // value as a new temporary. On any failure it logs the node and ends the statement. An
            // operator that matches no branch is skipped with no error.
            if (node.operator.equals("+")) {
                lresult = resolveOperand(node.left, true);
                rresult = resolveOperand(node.right, true);
                if (lresult.first && rresult.first) {
                    BigDecimal newValue = lresult.second.add(rresult.second);
                    temporaries.add(new Pair<>("$" + node.key, newValue));
                } else {
                    this.errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.left, node.right);
                    return false;
                }
            } else if (node.operator.equals("-")) {

                lresult = resolveOperand(node.left, true);
                rresult = resolveOperand(node.right, true);
                if (lresult.first && rresult.first) {
                    BigDecimal newValue = lresult.second.subtract(rresult.second);
                    temporaries.add(new Pair<>("$" + node.key, newValue));
                } else {
                    this.errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.left, node.right);
                    return false;
                }
            } else if (node.operator.equals("*")) {
                lresult = resolveOperand(node.left, true);
                rresult = resolveOperand(node.right, true);
                if (lresult.first && rresult.first) {
                    BigDecimal newValue = lresult.second.multiply(rresult.second);
                    temporaries.add(new Pair<>("$" + node.key, newValue));
                } else {
                    this.errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.left, node.right);
                    return false;
                }
            } else if (node.operator.equals("/")) {
                lresult = resolveOperand(node.left, true);
                rresult = resolveOperand(node.right, true);
                if (lresult.first && rresult.first) {
                    // A zero divisor yields 0 instead of an ArithmeticException. Otherwise the
                    // quotient keeps 4 decimals cut toward zero: 10/3 gives 3.3333 and -10/3 gives
                    // -3.3333.
                    BigDecimal newValue = rresult.second.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : lresult.second.divide(rresult.second, 4, BigDecimal.ROUND_DOWN);
                    temporaries.add(new Pair<>("$" + node.key, newValue));
                } else {
                    this.errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.left, node.right);
                    return false;
                }
            } else if (node.operator.equals("%")) {
                lresult = resolveOperand(node.left, true);
                rresult = resolveOperand(node.right, true);
                if (lresult.first && rresult.first) {
                    // The remainder is rounded half up to a whole number: 7.5 % 2 is 1.5, stored
                    // as 2. A zero divisor again yields 0.
                    BigDecimal newValue = rresult.second.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : lresult.second.remainder(rresult.second).setScale(0, BigDecimal.ROUND_HALF_UP);
                    temporaries.add(new Pair<>("$" + node.key, newValue));
                } else {
                    this.errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.left, node.right);
                    return false;
                }
            } else if (node.operator.equals(">")) {
                lresult = resolveOperand(node.left, true);
                rresult = resolveOperand(node.right, true);
                if (lresult.first && rresult.first) {
                    // Comparisons store 1 for true and 0 for false, which is the form IF expects
                    // for its condition. BigDecimal.compareTo returns only -1, 0 or 1.
                    BigDecimal newValue = lresult.second.compareTo(rresult.second) == 1 ? BigDecimal.ONE : BigDecimal.ZERO;
                    temporaries.add(new Pair<>("$" + node.key, newValue));
                } else {
                    this.errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.left, node.right);
                    return false;
                }
            } else if (node.operator.equals("<")) {
                lresult = resolveOperand(node.left, true);
                rresult = resolveOperand(node.right, true);
                if (lresult.first && rresult.first) {
                    BigDecimal newValue = lresult.second.compareTo(rresult.second) == -1 ? BigDecimal.ONE : BigDecimal.ZERO;
                    temporaries.add(new Pair<>("$" + node.key, newValue));
                } else {
                    this.errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.left, node.right);
                    return false;
                }
            } else if (node.operator.equals(">=")) {
                lresult = resolveOperand(node.left, true);
                rresult = resolveOperand(node.right, true);
                if (lresult.first && rresult.first) {
                    BigDecimal newValue = (lresult.second.compareTo(rresult.second) == 1 || lresult.second.compareTo(rresult.second) == 0) ? BigDecimal.ONE : BigDecimal.ZERO;
                    temporaries.add(new Pair<>("$" + node.key, newValue));
                } else {
                    this.errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.left, node.right);
                    return false;
                }
            } else if (node.operator.equals("<=")) {
                lresult = resolveOperand(node.left, true);
                rresult = resolveOperand(node.right, true);
                if (lresult.first && rresult.first) {
                    BigDecimal newValue = (lresult.second.compareTo(rresult.second) == -1 || lresult.second.compareTo(rresult.second) == 0) ? BigDecimal.ONE : BigDecimal.ZERO;
                    temporaries.add(new Pair<>("$" + node.key, newValue));
                } else {
                    this.errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.left, node.right);
                    return false;
                }
            } else if (node.operator.equals("=")) {
                lresult = resolveOperand(node.left, true);
                rresult = resolveOperand(node.right, true);
                if (lresult.first && rresult.first) {
                    // compareTo ignores scale, so 2.0 and 2.00 count as equal.
                    BigDecimal newValue = lresult.second.compareTo(rresult.second) == 0 ? BigDecimal.ONE : BigDecimal.ZERO;
                    temporaries.add(new Pair<>("$" + node.key, newValue));
                } else {
                    this.errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.left, node.right);
                    return false;
                }
            } else if (node.operator.equals("!=")) {
                lresult = resolveOperand(node.left, true);
                rresult = resolveOperand(node.right, true);
                if (lresult.first && rresult.first) {
                    BigDecimal newValue = lresult.second.compareTo(rresult.second) != 0 ? BigDecimal.ONE : BigDecimal.ZERO;
                    temporaries.add(new Pair<>("$" + node.key, newValue));
                } else {
                    this.errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.left, node.right);
                    return false;
                }
            } else if (node.operator.equals("Round")) {
                lresult = resolveOperand(node.left, true);
                rresult = resolveOperand(node.right, true);
                if (lresult.first && rresult.first) {
                    // The right operand is the number of decimals, cut to an int, with half-up
                    // rounding: 2.345 to 2 places gives 2.35, and a scale of 2.9 acts as 2.
                    BigDecimal newValue = lresult.second.setScale(rresult.second.intValue(), BigDecimal.ROUND_HALF_UP);
                    temporaries.add(new Pair<>("$" + node.key, newValue));
                } else {
                    this.errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.left, node.right);
                    return false;
                }
            } else if (node.operator.equals("isnull")) {
                // A field whose value is null becomes 0 without being resolved. Any other operand
                // is resolved normally, then the field is read again by stripping its first and
                // last characters, and a null there also gives 0.
                lresult = isNullField(node.left) ? new Pair<Boolean, BigDecimal>(true, BigDecimal.ZERO) : resolveOperand(node.left, true);
                if (lresult.first) {
                    Object objectValue = dataSource.getFormulaData(node.left.substring(1, node.left.length() - 1));
                    BigDecimal newValue = objectValue == null ? BigDecimal.ZERO : lresult.second;
                    temporaries.add(new Pair<>("$" + node.key, newValue));
                } else {
                    this.errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.left, node.right);
                    return false;
                }
            } else if (node.operator.equals("IF")) {
                lresult = resolveOperand(node.left, true);
                rresult = resolveOperand(node.right, true);
                Pair<Boolean, BigDecimal> rresultTemp = resolveOperand(node.third, true);
                if (lresult.first && rresult.first && rresultTemp.first) {
                    // The condition counts as true only when it equals 1, so 2 picks the else
                    // value. For example, condition 0 with 10 and 20 gives 20. All three operands
                    // are resolved first, so a bad unchosen branch still fails the node.
                    BigDecimal newValue = lresult.second.compareTo(BigDecimal.ONE) == 0 ? rresult.second : rresultTemp.second;
                    temporaries.add(new Pair<>("$" + node.key, newValue));
                } else {
                    this.errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.left, node.right);
                    return false;
                }
            } else if (node.operator.equals(":=")) {
                // Assignment strips the brackets from the left target, then writes the value
                // through the data source and into result. It adds no temporary, so no later node
                // can read it by '$' name.
                rresult = resolveOperand(node.right, true);
                if (rresult.first) {
                    if (dataSource != null)
                        dataSource.updateFormulaData(node.left.substring(1, node.left.length() - 1), rresult.second);
                    this.result = rresult.second;
                } else {
                    this.errorMessage += String.format("执行失败>>错误执行体%s,%s,%s\r\n", node.operator, node.left, node.right);
                    return false;
                }
            }
        }
        // Temporaries are cleared only after a whole statement succeeds, so '$' names do not carry
        // into the next statement; a failed statement leaves its entries in the list.
        this.temporaries = new ArrayList<>();
        return true;
    }

    // -------------------------------------------------------------------------
    // 中间值查询
    // -------------------------------------------------------------------------
    private Pair<Boolean, BigDecimal> lookupTemporary(String operand) {
        // Linear scan that returns the first entry whose name matches, so if two nodes share a key
        // the earlier-run value wins. A miss returns (false, 0) and logs the name.
        int count = temporaries.size();
        Pair<Boolean, BigDecimal> result;
        for (int i = 0; i < count; ++i) {
            if (StringHelper.equals(temporaries.get(i).first, operand)) {
                BigDecimal objectValue = temporaries.get(i).second;
                result = new Pair<>(true, objectValue);
                return result;
            }
        }
        BigDecimal objectValue = BigDecimal.ZERO;
        this.errorMessage += String.format("执行失败>>读取临时值%s发生错误,值不在堆栈内", operand);
        return new Pair<>(false, objectValue);
    }

    /**
     * True only for a '[name]' operand whose data source value is null. Any exception is swallowed
     * as false, leaving resolveOperand to report the failure.
     */
    private boolean isNullField(String operand) {
        try {
            return operand.charAt(0) == '[' && dataSource.getFormulaData(operand.substring(1, operand.lastIndexOf("]"))) == null;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Messages build up over every statement and call and are never cleared, so one string can
     * hold several failures.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 解析单条公式
     */
    public boolean parseFormula(String formula) {
        // Parses one statement into nodes and runs them. A parse failure, a parser exception or an
        // execution failure each stores the statement in formula and adds a message. Exceptions
        // thrown during execution are not caught here.
        if (dataSource != null) {
            // 解析一句公式，如果有错误无论那一句解析错误都失败
            FormulaParser parser = new FormulaParser(formula);
            try {
                if (!parser.parse()) {
                    this.formula = formula;
                    this.errorMessage += String.format("解析失败>>%s失败\r\n", this.formula);
                    return false;
                }
            } catch (Exception ex) {
                this.formula = formula;
                this.errorMessage += String.format("解析失败>>%s失败\r\n", this.formula);
                return false;
            }
            // 执行语句
            if (!executeStatements(parser.getNodes())) {
                this.formula = formula;
                this.errorMessage += String.format("解析失败>>%s失败\r\n", this.formula);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs statements in order and stops at the first failure. Assignments made by earlier
     * statements have already been written to the data source and are not undone.
     */
    public boolean evaluate() {
        if (dataSource != null) {
            // 分别解析每一句公式，如果有一句解析错误失败
            int count = statements.length;
            for (int i = 0; i < count; ++i) {
                if (!this.parseFormula(statements[i])) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
