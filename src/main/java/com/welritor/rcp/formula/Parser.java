/*
 * Turns an assignment formula of the form target:=expression into a list of ExpressionNode objects
 * that form a tree. parse first runs prepareParse to split the text into tokens in mItems. It then
 * runs buildDeepTable to record each operator's token position, priority and parenthesis depth.
 * Finally it picks the root operator and lets buildNode recurse, where each node's operands are
 * either plain tokens or "$" plus another node's guid. buildNode marks every operator it places in
 * the isHandle flags, which run parallel to mDeepTable, so later getTheLastOperator and check
 * calls skip it; getExpressionNodes has results only after parse has built them.
 */
package com.welritor.rcp.formula;

import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 公式分析器
 */
public class Parser {

    /**
     * Set without spaces by the constructor, but setFormulaString stores its argument unchanged.
     */
    private String mFormulaString;
    /**
     * Token list from prepareParse; buildDeepTable later brackets bare names in place, and every
     * index held in mDeepTable or passed to buildNode points into this list.
     */
    private List<String> mItems;
    /**
     * Holds the root assignment node first, then one node per placed operator; a parent is added
     * before its operands, so the order is pre-order.
     */
    private List<ExpressionNode> mNodes;
    /**
     * One entry per operator token in left-to-right order; getTheLastOperator relies on this
     * ascending index order when it stops at the first entry past its range.
     */
    private List<OperatorDeep> mDeepTable;
    /**
     * Same length and order as mDeepTable: the flag at position i says whether the operator in
     * entry i already has a node.
     */
    private List<Boolean> isHandle;
    /**
     * Deepest operator depth seen, used by getTheLastOperator as the last depth level it widens
     * to.
     */
    private int maxDeep = 0;

    /**
     * 初始化解析器
     *
     * @param formulaString 公式
     */
    public Parser(String formulaString) {
        // Every space is removed before tokenizing; a null formula throws NullPointerException
        // from replace.
        this.mFormulaString = formulaString.replace(" ", "");
    }

    /**
     * 构建操作符嵌套深度表
     */
    private void buildDeepTable() {
        int count = mItems.size();

        // Both tables are rebuilt on each call, so isHandle flags start false for every operator.
        mDeepTable = new ArrayList<OperatorDeep>(count);
        isHandle = new ArrayList<Boolean>();

        int deep = 0;

        for (int i = 0; i < count; i++) {
            /**
             * 嵌套深度操作符"("和")"的处理要放在isOperator的前面
             */
            String item = mItems.get(i);
            if (item.equalsIgnoreCase("(")) {
                deep++;
            } else if (item.equalsIgnoreCase(")")) {
                deep--;
            }


            /**
             * 如果当前字符是操作符。则添加到嵌套深度表中。
             */
            if (isOperator(item)) {
                // The recorded depth is the number of "(" still open before the operator, so a
                // function name such as Round sits at the outer depth and operators in its
                // arguments one deeper; in Round([a]*2,1) after x:= the entries are Round at depth
                // 0 and * at depth 1.
                mDeepTable.add(new OperatorDeep(i, getOperatorTypeIndex(item), deep));
                // Kept parallel to mDeepTable: one false flag added for each operator entry.
                isHandle.add(false);
            }
            else
            {
                /**
                 * 如果不是操作符,则判断字段开始标志,如果没有则添加
                 */

                char start=item.charAt(0);

                // Bare names become fields, so "rate" turns into "[rate]", while numbers like
                // "23", already bracketed fields, "(", ")", "," and ":=" keep their text.
                if(!charEquals(start,'[','(',')',',',':')&&!StringHelper.isNumeric(item))
                {
                    mItems.set(i,"["+item+"]");
                }

            }
        }

        // Scans only operator depths, so parentheses with no operator inside never raise maxDeep.
        count = mDeepTable.size();

        //表达式的最大嵌套深度
        for (int i = 0; i < count; i++) {
            int m = mDeepTable.get(i).deep;
            if (m > maxDeep)
                maxDeep = m;
        }
    }

    /**
     * Returns true when hash equals any of the given characters, exactly and with no case folding.
     */
    private boolean charEquals(char hash, char... needles) {
        boolean flag = false;
        for (char tmp : needles) {
            if (hash == tmp) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Calls the three-argument form with ignoreCase true, so letters match in either case.
     */
    private boolean charEquals(char hash, char needle) {
        return charEquals(hash, needle, true);
    }

    /**
     * Case folding covers only ASCII letters, using the fixed gap of 32 between upper and lower
     * case; any other mismatch returns false.
     */
    private boolean charEquals(char hash, char needle, boolean ignoreCase) {
        boolean flag = true;
        if (hash != needle) {
            if (!ignoreCase) {
                flag = false;
            } else if (hash >= 'A' && hash <= 'Z') {
                // Example: hash 'O' (79) and needle 'o' (111) match because 111 - 32 = 79.
                if (hash != needle - 32) {
                    flag = false;
                }
            } else if (hash >= 'a' && hash <= 'z') {
                if (hash != needle + 32) {
                    flag = false;
                }
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 构建表达式节点
     *
     * @param index 操作符索引
     * @param start 开始索引
     * @param end   结束索引
     * @return 节点引用("$"加节点GUID)
     */
    private String buildNode(int index, int start, int end) throws Exception {
        /**
         * 生成一个新表达式
         */
        ExpressionNode node = new ExpressionNode();
        String op = mItems.get(index);
        node.operator = op;

        int count;
        int opIndex;
        // Added before its operands are built, which puts the parent ahead of its children in
        // mNodes.
        mNodes.add(node);

        /**
         * 在建立这个节点后立即将相应索引改为为已处理状态
         */
        setHandler(index, true);
        if (StringHelper.equalsIgnoreCase(op, "+", "-", "*", "/", "%", ">", "<", ">=", "<=", "=", "!=")) {
            /**
             * 首先处理表达式左边
             */
            if (checkLeftNotHasOperator(index, start, end)) {
                String value1 = mItems.get(index - 1);
                if (!isOperator(value1) && !value1.equalsIgnoreCase("(")) {
                    node.value1 = value1;
                } else {
                    // A "(" or another operator on the left means a leading minus, so the node
                    // becomes 0 minus the right side.
                    node.value1 = "0";
                }
            } else {
                // Otherwise the span from start to just before this operator gets its own root,
                // which is built recursively.
                opIndex = getTheLastOperator(index, start, index - 1);
                node.value1 = buildNode(opIndex, start, index - 1);
            }

            // Mirrors the left side, with checkRightNotHasOperator also testing whether the next
            // operator belongs to a later argument.
            if (checkRightNotHasOperator(index, start, end)) {
                String value2 = mItems.get(index + 1);
                if (!isOperator(value2) && !value2.equalsIgnoreCase(")")) {
                    node.value2 = value2;
                } else {
                    // The fallback for a missing right operand is "1" when the next token is an
                    // operator or ")".
                    node.value2 = "1";
                }
            } else {
                opIndex = getTheLastOperator(index, index + 1, end);
                // The right span runs to end, so the sub-root is chosen among the unplaced
                // operators after this one.
                node.value2 = buildNode(opIndex, index + 1, end);
            }
        } else if (op.equalsIgnoreCase("Round")) {
            //ROUND函数处理
            String tmp = mItems.get(index + 1);
            // Function names must be followed directly by "(", or parsing stops with an exception.
            if (!tmp.equals("("))
                throw new Exception("无效的操作符分析Round");

            // getOperator returns the index of the ")" that closes this function's "(".
            count = getOperator(index + 1);//函数结束位置
            /**
             * 查找ROUND函数参数分隔符索引
             */
            opIndex = findDoperIndex(index, index + 2, count - 1);

            /**
             * 如果当前ROUND函数第一个参数不是表达式，直接赋值
             */
            if (opIndex - index == 3) {
                node.value1 = mItems.get(index + 2);
            } else {
                int temp = getTheLastOperator(index, index + 1, opIndex - 1);
                node.value1 = buildNode(temp, index + 1, opIndex - 1);
            }

            // A gap of 2 means the pattern , y ) with a single-token second argument, such as "1"
            // at 8 when the comma is at 7 and ")" at 9.
            if (count - opIndex == 2) {
                node.value2 = mItems.get(opIndex + 1);
            } else {
                int temp = getTheLastOperator(index, opIndex + 1, count - 1);
                node.value2 = buildNode(temp, opIndex + 1, count - 1);
            }
        } else if (op.equalsIgnoreCase("isnull")) {
            // isnull uses the same two-argument layout and index arithmetic as Round.
            String tmp = mItems.get(index + 1);
            if (!tmp.equals("("))
                throw new Exception("无效的操作符分析isnull");

            count = getOperator(index + 1);//函数结束位置
            /**
             * 查找isnull函数参数分隔符索引
             */
            opIndex = findDoperIndex(index, index + 2, count - 1);
            /**
             * 如果当前isnull函数第一个参数不是表达式，直接赋值
             */
            if (opIndex - index == 3) {
                node.value1 = mItems.get(index + 2);
            } else {
                int temp = getTheLastOperator(index, index + 1, opIndex - 1);
                node.value1 = buildNode(temp, index + 1, opIndex - 1);
            }

            if (count - opIndex == 2) {
                node.value2 = mItems.get(opIndex + 1);
            } else {
                int temp = getTheLastOperator(index, opIndex + 1, count - 1);
                node.value2 = buildNode(temp, opIndex + 1, count - 1);
            }
        } /**
         *
         * IF函数操作,有条件、结果1、结果2三个参数
         */
        else if (op.equalsIgnoreCase("IF")) {

            //IF函数处理
            String tmp = mItems.get(index + 1);

            if (!tmp.equals("("))
                throw new Exception("无效的操作符分析IF");

            //读取IF函数所有参数的分隔符索引
            count = getOperator(index + 1);//IF函数结束位置
            // IF has two commas at its own level: opIndex ends the condition and compareIndex ends
            // the first result.
            opIndex = findDoperIndex(index, index + 2, count - 1);
            int compareIndex = findDoperIndex(index, opIndex + 1, count - 1);

            /**
             * 处理条件部份
             */
            if (opIndex - index == 3) {
                node.value1 = mItems.get(index + 2);
            } else {

                int temp = getTheLastOperator(index, index + 2, opIndex - 1);
                // The condition span starts past the "(", at index + 2.
                node.value1 = buildNode(temp, index + 2, opIndex - 1);
            }

            //处理结果1
            if (compareIndex - opIndex == 2) {
                node.value2 = mItems.get(opIndex + 1);
            } else {
                int temp = getTheLastOperator(index, opIndex + 1, compareIndex - 1);
                node.value2 = buildNode(temp, opIndex + 1, compareIndex - 1);
            }

            //处理结果2
            if (count - compareIndex == 2) {
                node.value3 = mItems.get(compareIndex + 1);
            } else {
                int temp = getTheLastOperator(index, compareIndex + 1, count - 1);
                node.value3 = buildNode(temp, compareIndex + 1, count - 1);
            }
        }

        //返回操作符GUID
        String retValue = "$" + node.guid;

        // Callers store this "$"-prefixed guid as an operand, so a node's value fields mix plain
        // tokens with references to other nodes in mNodes.
        return retValue;
    }

    /**
     * 检查某个操作符的左边是否有操作符
     */
    private boolean checkLeftNotHasOperator(int index, int start, int end) {

        // Finds the table entry for index; start and end are not read, and an index that is no
        // operator returns false.
        int count = mDeepTable.size();
        OperatorDeep deep;

        for (int i = 0; i < count; i++) {

            deep = mDeepTable.get(i);

            if (deep.index != index)
                continue;

            if (i == 0)
                return true;

            //已经处理过的不要再处理
            if (!isHandle.get(i - 1) && mDeepTable.get(i - 1).deep >= deep.deep)
                return false;

            return true;
        }

        return false;
    }

    /**
     * 检查某个操作符的右边是否有操作符
     */
    private boolean checkRightNotHasOperator(int index, int start, int end) {
        // Like checkLeftNotHasOperator, but it looks at the next table entry instead of the
        // previous one.
        int count = mDeepTable.size();
        OperatorDeep deep;

        for (int i = 0; i < count; i++) {
            deep = mDeepTable.get(i);
            if (deep.index != index)
                continue;

            if (i == count - 1)
                return true;//如果是最后一个操作符返回真
            //已经处理过的不要再处理
            if (!isHandle.get(i + 1) && mDeepTable.get(i + 1).deep >= deep.deep)
                return StringHelper.equalsIgnoreCase(mItems.get(deep.index + 2), ",", ")");
            return true;
        }

        return false;
    }

    /**
     * 查找Round,isnull,IF函数参数分隔符索引
     */
    private int findDoperIndex(int index, int start, int end) {
        //取得当前操作符的深度
        int deep = getItemDeep(index);
        // Scans only tokens from start to end and returns the first comma whose getRoundItemDeep
        // equals the function's own depth, or -1 if none.
        int count = mItems.size();

        for (int i = 0; i < count; i++) {
            if (i < start)
                continue;

            if (i > end)
                break;

            String str = mItems.get(i);
            // For x:=Round([a]*2,1), Round has depth 0; one "(" is open before the comma at 7, so
            // getRoundItemDeep gives 0 and the comma matches.
            if (str.equalsIgnoreCase(",") && getRoundItemDeep(i) == deep) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 取得某个操作符的深度
     */
    private int getItemDeep(int index) {
        // Returns -1 when index is not an operator's position.
        int count = mDeepTable.size();
        for (int i = 0; i < count; i++) {
            OperatorDeep deep = mDeepTable.get(i);
            if (deep.index == index) {
                return deep.deep;
            }
        }
        return -1;
    }

    /**
     * 获取与某个操作符对应的括弧位置
     */
    private int getOperator(int index) {
        // Counts open parentheses. The first later token at which the count falls back to its
        // value before index is the matching ")"; -1 if the count never gets back.
        int add = 0;
        // A start value the running count cannot reach before index, so no earlier token can
        // match.
        int roundTime = -9;
        int count = mItems.size();
        for (int i = 0; i < count; i++) {
            if (i == index) {
                roundTime = add;
            }

            if (mItems.get(i).equalsIgnoreCase("(")) {
                add++;
            } else if (mItems.get(i).equalsIgnoreCase(")")) {
                add--;
            }

            if (add == roundTime)
                return i;

        }

        return -1;
    }

    /**
     * 获取操作符类型索引，用来确定彼此的优先级
     */
    private int getOperatorTypeIndex(String operator) {
        // A lower index binds more loosely. Comparisons (0) are picked as roots before + and -
        // (1), then *, / and % (2), then functions (3).
        if (StringHelper.equalsIgnoreCase(operator, "+", "-"))
            return 1;
        else if (StringHelper.equalsIgnoreCase(operator, "=", "!=", ">", "<", ">=", "<="))
            return 0;
        else if (StringHelper.equalsIgnoreCase(operator, "*", "/", "%"))
            return 2;
        else if (StringHelper.equalsIgnoreCase(operator, "ROUND", "IF", "ISNULL"))
            return 3;
        else return -1;
    }

    /**
     * 根据当前字符的最靠近的括号来判断
     */
    private int getRoundItemDeep(int index) {
        // Starting at -1 makes the result the number of open "(" minus one, counting the token
        // itself; a comma directly inside a function then has the depth of the function name.
        int add = -1;
        int count = mItems.size();

        for (int i = 0; i < count; i++) {
            String string = mItems.get(i);
            if (string.equalsIgnoreCase("(")) {
                add++;
            }
            if (string.equalsIgnoreCase(")")) {
                add--;
            }
            if (i == index) {
                return add;
            }
        }
        return -1;
    }

    private String getStringFromChars(char[] a, int start, int end) {
        // The third String constructor argument is a length, not an end index, so callers pass end
        // - start + 1.
        String s = new String(a, start, end);
        return s;
    }

    /**
     * 获取表达式中剩余最后一个操作符
     */
    private int getTheLastOperator(int index, int start, int end) {
        int i = 0;
        // 9 is above every type index, so the first candidate always qualifies.
        int m = 9;//操作符类型索引上限
        int result = -1;

        // Widens the allowed depth one level per pass, from 0 up to maxDeep, so shallower
        // operators are chosen as roots before deeper ones.
        while (true) {
            int count = mDeepTable.size();
            for (int j = 0; j < count; j++) {
                OperatorDeep operatorDeep = mDeepTable.get(j);
                // Only operators at positions start through end are considered; index is not read.
                if (operatorDeep.index < start) {
                    continue;
                }

                //已经处理过的不要再处理
                if (isHandle.get(j))
                    continue;

                //超出范围的不要
                if (operatorDeep.index > end)
                    break;

                // Using <= lets a later operator of equal type replace an earlier one, so the
                // rightmost loosest operator wins. For [a]-[b]+[c] the + is chosen, which makes
                // the minus a left subtree.
                if (operatorDeep.deep <= i && operatorDeep.type <= m) {
                    result = operatorDeep.index;
                    m = operatorDeep.type;
                }
            }
            // Stops at the first depth level that yields a candidate; -1 means every operator in
            // the range is placed or lies outside it.
            if (i == maxDeep || result != -1)
                break;
            i++;

        }
        return result;
    }

    //判断是否为操作符
    private boolean isOperator(String value) {

        // ":=", "(", ")" and "," are not operators, so they never enter mDeepTable.
        if (StringHelper.equals(value, "Round", "IF", "+", "-", "*", "/", "%", "=", ">", "<", ">=", "<=", "!=", "isnull"))
            return true;

        return false;
    }

    /**
     * 预处理公式
     */
    private void prepareParse() {
        // For an empty formula mItems is left as it was, which is still null on a first call, so
        // parse returns false.
        if (StringHelper.isNullOrEmpty(mFormulaString))
            return;

        mItems = new ArrayList<String>();
        char[] chars = mFormulaString.toCharArray();

        // Plain characters join a run only after ":=" has been seen, and start and end mark the
        // run's first and last characters.
        int afterAssign = 0;
        int start = 0;
        int end = 0;
        boolean inRun = false;
        boolean closeParenPending = false;

        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];

            if (ch == '(') {
                // A pending run is flushed as one token before any structural character is
                // emitted; every branch below repeats this step.
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    // A pending run spans start..end inclusive, so its length is end - start + 1.
                    // A one-character run never sets end, and the line above fixes that by copying
                    // start. Example: "ab" at positions 5 and 6 gives start 5, end 6 and length 2;
                    // "a" alone at 5 gives start 5, end 0, so end becomes 5 and the length is 1.
                    mItems.add(getStringFromChars(chars, start, end - start + 1));
                    inRun = false;
                    start = end = 0;
                }
                mItems.add("(");
            } else if (ch == ')') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    mItems.add(getStringFromChars(chars, start, end - start + 1));
                    inRun = false;
                    start = end = 0;
                }

                mItems.add(")");
            } else if (ch == '[') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    mItems.add(getStringFromChars(chars, start, end - start + 1));
                    start = end = 0;
                }
                inRun = true;
                start = i;
            } else if (ch == ']') {
                // A field is taken from the "[" at start through this "]", whatever its content.
                mItems.add(getStringFromChars(chars, start, i - start + 1));
                // A closing ")" opened before a unary minus is emitted once the field that follows
                // the minus is complete.
                if (closeParenPending) {
                    mItems.add(")");
                    closeParenPending = false;
                }
                inRun = false;
                start = end = 0;
            }else if(ch==':')
            {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    mItems.add(getStringFromChars(chars, start, end - start + 1));
                    inRun = false;
                    start = end = 0;
                }
                //检查是否为赋值符号":="
                if(chars[i+1]=='=')
                {
                    // Everything before ":=" becomes the assignment target, wrapped in brackets.
                    // Plain characters join a run only once afterAssign is set here, so plain text before
                    // ":=" never becomes an item of its own.
                    mItems.add(StringHelper.concat("[",getStringFromChars(chars,0,i),"]").toString());
                    // The target token is the bracketed text before ":=", and it is followed by
                    // the ":=" token.
                    mItems.add(":=");
                    // Skips the "=" of ":=" so the "=" branch does not add a comparison token.
                    i++;
                    afterAssign=1;
                    start = end = 0;
                }

            }else if (ch == '=') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    mItems.add(getStringFromChars(chars, start, end - start + 1));
                    inRun = false;
                    start = end = 0;
                }
                // Reads the next character, so a formula must not end with "="; "=" directly
                // followed by "!", ">", "<" or ":" adds no token.
                char nChar = chars[i + 1];
                if (nChar != '!' && nChar != '>' && nChar != '<'&&nChar!=':') {
                    if (closeParenPending) {
                        mItems.add(")");
                        closeParenPending = false;
                    }
                    mItems.add("=");
                }
            } else if (ch == '>') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    mItems.add(getStringFromChars(chars, start, end - start + 1));
                    inRun = false;
                    start = end = 0;
                }
                char nChar = chars[i + 1];
                // ">=" becomes one token, and i++ consumes the "=" so it is not read again.
                if (nChar == '=') {
                    if (closeParenPending) {
                        mItems.add(")");
                        closeParenPending = false;
                    }
                    mItems.add(">=");
                    i++;
                } else {
                    if (closeParenPending) {
                        mItems.add(")");
                        closeParenPending = false;
                    }
                    mItems.add(">");
                }
            } else if (ch == '<') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    mItems.add(getStringFromChars(chars, start, end - start + 1));
                    inRun = false;
                    start = end = 0;
                }
                char nChar = chars[i + 1];
                if (nChar == '=') {
                    if (closeParenPending) {
                        mItems.add(")");
                        closeParenPending = false;
                    }
                    mItems.add("<=");
                    i++;
                } else {
                    if (closeParenPending) {
                        mItems.add(")");
                        closeParenPending = false;
                    }
                    mItems.add("<");
                }
            } else if (ch == '!') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    mItems.add(getStringFromChars(chars, start, end - start + 1));
                    inRun = false;
                    start = end = 0;
                }
                // A "!" without a following "=" adds no token.
                char nChar = chars[i + 1];
                if (nChar == '=') {
                    if (closeParenPending) {
                        mItems.add(")");
                        closeParenPending = false;
                    }
                    mItems.add("!=");
                    i++;
                }
            } else if (ch == '+') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    mItems.add(getStringFromChars(chars, start, end - start + 1));
                    inRun = false;
                    start = end = 0;
                }
                if (closeParenPending) {
                    mItems.add(")");
                    closeParenPending = false;
                }
                mItems.add("+");
            } else if (ch == '-') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    mItems.add(getStringFromChars(chars, start, end - start + 1));
                    inRun = false;
                    start = end = 0;
                }
                if (closeParenPending) {
                    mItems.add(")");
                    closeParenPending = false;
                }
                // Reads the previous character, so a "-" must not be the first character.
                char sChar = chars[i - 1];
                // After '*' or '/', a minus opens an extra "(" and sets closeParenPending. The closing ']' of a
                // field, or the next operator, comma or function, then emits the matching ")". For "[a]*-[b]+..." this yields
                // [a] * ( - [b] ) + ..., and buildNode reads the "(" left of '-' as 0, giving
                // 0-[b].
                if (sChar == '*' || sChar == '/' || sChar == ' ') {
                    mItems.add("(");
                    closeParenPending = true;
                }
                mItems.add("-");
            } else if (ch == '*') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    mItems.add(getStringFromChars(chars, start, end - start + 1));
                    inRun = false;
                    start = end = 0;
                }
                if (closeParenPending) {
                    mItems.add(")");
                    closeParenPending = false;
                }
                mItems.add("*");
            } else if (ch == '/') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    mItems.add(getStringFromChars(chars, start, end - start + 1));
                    inRun = false;
                    start = end = 0;
                }
                if (closeParenPending) {
                    mItems.add(")");
                    closeParenPending = false;
                }
                mItems.add("/");
            } else if (ch == '%') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    mItems.add(getStringFromChars(chars, start, end - start + 1));
                    inRun = false;
                    start = end = 0;
                }
                if (closeParenPending) {
                    mItems.add(")");
                    closeParenPending = false;
                }
                mItems.add("%");
            } else if (ch == 'R') {
                // "Round(" is matched letter by letter without case, but the "(" must match
                // exactly, and the five characters after "R" must exist.
                if (charEquals(chars[i + 1], 'o') &&
                        charEquals(chars[i + 2], 'u') &&
                        charEquals(chars[i + 3], 'n') &&
                        charEquals(chars[i + 4], 'd') &&
                        charEquals(chars[i + 5], '(', false)) {
                    if (start != end) {
                        if (start > end && end == 0)
                            end = start;
                        mItems.add(getStringFromChars(chars, start, end - start + 1));
                        inRun = false;
                        start = end = 0;
                    }
                    if (closeParenPending) {
                        mItems.add(")");
                        closeParenPending = false;
                    }
                    mItems.add("Round");
                    // Leaves i on "d"; the loop's i++ then moves to "(", which the "(" branch
                    // emits.
                    i += 4;
                } else if (afterAssign != 0) {
                    if (inRun) {
                        end = i;
                    } else {
                        start = i;
                        inRun = true;
                    }
                }

            } else if (ch == 'I') {
                // After "IF", i += 1 leaves i on "F", so the "(" is handled by its own branch on
                // the next pass.
                if (charEquals(chars[i + 1], 'F') &&
                        charEquals(chars[i + 2], '(', false)) {
                    if (start != end) {
                        if (start > end && end == 0)
                            end = start;
                        mItems.add(getStringFromChars(chars, start, end - start));
                        inRun = false;
                        start = end = 0;
                    }
                    if (closeParenPending) {
                        mItems.add(")");
                        closeParenPending = false;
                    }
                    mItems.add("IF");
                    i += 1;
                } else if (afterAssign != 0) {
                    if (inRun) {
                        end = i;
                    } else {
                        start = i;
                        inRun = true;
                    }
                }
            } else if (ch == 'i') {
                // "isnull" is matched case-sensitively and without checking for a following "(".
                if (chars[i + 1] == 's' &&
                        chars[i + 2] == 'n' &&
                        chars[i + 3] == 'u' &&
                        chars[i + 4] == 'l' &&
                        chars[i + 5] == 'l') {
                    if (start != end) {
                        if (start > end && end == 0)
                            end = start;
                        mItems.add(getStringFromChars(chars, start, end - start + 1));
                        inRun = false;
                        start = end = 0;
                    }
                    if (closeParenPending) {
                        mItems.add(")");
                        closeParenPending = false;
                    }
                    mItems.add("isnull");
                    // Moves i to the last "l", so the next pass reads the character after
                    // "isnull".
                    i += 5;
                } else if (afterAssign != 0) {
                    if (inRun) {
                        end = i;
                    } else {
                        start = i;
                        inRun = true;
                    }
                }
            } else if (ch == ',') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    mItems.add(getStringFromChars(chars, start, end - start + 1));
                    inRun = false;
                    start = end = 0;
                }
                if (closeParenPending) {
                    mItems.add(")");
                    closeParenPending = false;
                }
                mItems.add(",");
            } else if (afterAssign != 0) {
                if (inRun) {
                    end = i;
                } else {
                    start = i;
                    inRun = true;
                }
            }

        }
        // Flushes a run that lasts to the end of the text, such as the trailing number in
        // x:=[a]+23.
        if (start != end) {
            if (start > end && end == 0)
                end = start;
            mItems.add(getStringFromChars(chars, start, end - start + 1));
        }
    }

    //设置某个索引达式化完成状态
    private void setHandler(int index, boolean value) {
        // Looks up the table entry whose token index matches and sets its parallel isHandle flag;
        // an index that is no operator changes nothing.
        int count = mDeepTable.size();

        for (int i = 0; i < count; i++) {
            OperatorDeep deep = mDeepTable.get(i);
            if (deep.index == index) {
                isHandle.set(i, value);
                break;
            }
        }
    }

    /**
     * 获取解析后的表达式表
     */
    public List<ExpressionNode> getExpressionNodes() {
        // Null until parse has passed tokenizing; the first element is the assignment root.
        return mNodes;
    }

    /**
     * 获取公式
     */
    public String getFormulaString() {
        return mFormulaString;
    }

    //开始解析公式
    public boolean parse() throws Exception {
        boolean result;

        prepareParse();

        // Nothing was tokenized, so no tables or nodes are built.
        if (mItems == null || mItems.size() <= 0)
            return false;

        buildDeepTable();

        // Searches the whole token list for the root operator; the target and ":=" are not in
        // mDeepTable, so only expression operators can be chosen.
        int index = getTheLastOperator(1, 0, mItems.size());

        mNodes = new ArrayList<ExpressionNode>();

        ExpressionNode node = new ExpressionNode();
        // The formula is expected to start with target and ":=", so tokens 0 and 1 give the root's
        // target and operator.
        node.operator = mItems.get(1);

        mNodes.add(node);

        node.value1 = mItems.get(0);

        // With no operator, the expression is the single token at position 2.
        if (index == -1) {
            node.value2 = mItems.get(2);
        } else {
            // Builds the expression tree below the root and stores its "$" reference as the
            // assigned value.
            node.value2 = buildNode(index, 2, mItems.size());
        }

        // True when every operator got exactly one node besides the root. In x:=[a]+[b]*[c] there
        // are 2 operators and 3 nodes.
        result = (mNodes.size() == (mDeepTable.size() + 1));

        return result;
    }

    /**
     * 设置公式
     *
     * @param formulaString 公式
     */
    public void setFormulaString(String formulaString) {
        // Unlike the constructor, spaces are kept here, and parse then tokenizes them as ordinary
        // characters.
        this.mFormulaString = formulaString;
    }

    //表达式节点对象
    public class ExpressionNode {
        /**
         * Node of the parse tree: operator holds the operator token, and value1 to value3 hold
         * operands that are either plain tokens or "$" plus another node's guid; parse and
         * buildNode fill only operator and value1 to value3.
         */
        public int index=0;
        public String guid = null;
        public String operator = null;
        public String value1;
        public String value2;
        public String value3;
        public String value4;
        public String value5;

        public String result=null;
        public String resultName=null;

        public ExpressionNode() {
            // A random UUID per node is what buildNode's "$" references point to.
            guid = UUID.randomUUID().toString();
        }
    }

    //操作符深度结构体
    public class OperatorDeep {
        /**
         * One operator record in mDeepTable: its token position, its priority type (a lower type
         * binds more loosely) and its parenthesis depth.
         */
        public OperatorDeep(int index, int type, int deep) {
            this.index = index;
            this.type = type;
            this.deep = deep;
        }

        public int index;//公式中的位置
        public int type;//操作符类型索引
        public int deep;//括弧的嵌套深度
    }
}
