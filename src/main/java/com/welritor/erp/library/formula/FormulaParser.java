/*
 * Turns an assignment formula of the form target:=expression into a flat list of FormulaNode
 * operations. parse first tokenizes the space-stripped text, then indexTokens records each
 * operator's position, priority and paren depth in tokenInfos alongside a parallel flags list.
 * Starting from the loosest, rightmost, shallowest operator, parseNode builds one node per
 * operator and flags it so later searches pass over it; each operand is either a single token or
 * "$" plus a child node's key. The tokens, tokenInfos, flags, maxDepth and nodes fields are filled
 * during one parse call, so the private helpers only work after tokenize and indexTokens have run.
 */
package com.welritor.erp.library.formula;

import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class FormulaParser {

    /**
     * Formula text with every space removed, so the tokenizer never sees blanks.
     */
    private final String formula;
    /**
     * Token strings in formula order; after indexTokens, bare names are wrapped in brackets.
     * Positions in FormulaToken and the index arguments of the helpers all refer to this list.
     */
    private List<String> tokens;
    /**
     * One FormulaToken per operator token, in ascending position order, so neighbouring entries
     * are neighbouring operators.
     */
    private List<FormulaToken> tokenInfos;
    /**
     * Parallel to tokenInfos: true once that operator has become a node, which hides it from
     * findNextOperator and tells hasLeftOperand and hasRightOperand that the neighbour is already
     * consumed.
     */
    private List<Boolean> flags;
    /**
     * Deepest paren nesting of any operator; bounds the depth sweep in findNextOperator.
     */
    private int maxDepth = 0;
    /**
     * Every node built during parse, the root assignment node first, then children in the order
     * parseNode creates them.
     */
    private List<FormulaNode> nodes;

    /**
     * A null formula throws NullPointerException here; an empty one leaves tokens null, so parse
     * returns false.
     */
    public FormulaParser(String formula) {
        this.formula = formula.replace(" ", "");
    }

    /**
     * Counts parentheses from the first token up to t, starting at -1, so a token directly inside
     * one pair of parentheses gets 0 rather than the 1 that indexTokens would give. findSeparator
     * relies on this offset: for a top-level Round, depthOfToken gives 0, and the comma inside
     * Round(x,2) also gives 0 here. Returns -1 when t is past the end.
     */
    private int depthAt(int t) {
        int tokenCount = tokens.size();
        int depth = -1;
        for (int i = 0; i < tokenCount; i++) {
            String ti = tokens.get(i);
            if (ti.equalsIgnoreCase("(")) depth++;
            if (ti.equalsIgnoreCase(")")) depth--;
            if (i == t) return depth;
        }
        return -1;
    }

    /**
     * Lower numbers bind more loosely and are split first: comparisons 0, + and - 1, *, / and % 2,
     * functions 3; anything else gets -1.
     */
    private int priorityOf(String op) {
        int result = -1;
        if (StringHelper.equalsIgnoreCase(op, "+", "-")) {
            result = 1;
        } else if (StringHelper.equalsIgnoreCase(op, "=", "!=", ">", "<", ">=", "<=")) {
            result = 0;
        } else if (StringHelper.equalsIgnoreCase(op, "*", "/", "%")) {
            result = 2;
        } else if (StringHelper.equalsIgnoreCase(op, "ROUND", "IF", "ISNULL")) {
            result = 3;
        }
        return result;
    }

    /**
     * Builds the node for the operator at token index op, limited to the token range _l.._r, and
     * returns its reference "$" plus key. Each operand is either the adjacent token or the
     * reference returned by a recursive call on the sub-range, and that call picks the sub-range's
     * loosest unflagged operator.
     */
    private String parseNode(int op, int _l, int _r) throws Exception {
        // start build node
        FormulaNode node = new FormulaNode(this);
        String token = tokens.get(op);
        node.operator = token;
        nodes.add(node);
        // set flag
        setNodeFlag(op, true);
        // get left
        String left, right;
        // Binary operators: a side is a single token when hasLeftOperand or hasRightOperand finds
        // no unconsumed operator at the same depth in between; otherwise that side is parsed
        // recursively.
        if (StringHelper.equalsIgnoreCase(token, "+", "-", "*", "/", "%", ">", "<", ">=", "<=", "=", "!=")) {
            if (hasLeftOperand(op, _l, _r)) {
                String val = tokens.get(op - 1);
                // constant
                if (isOperator(val) || val.equalsIgnoreCase("(")) {
                    // A left side that is an operator or "(" marks a leading minus, such as the (
                    // - 3 the tokenizer emits, so the node becomes 0 - 3.
                    left = "0";
                } else {
                    left = val;
                }
            } else {

                // The left sub-range ends just before this operator. For a-b-c the second '-' is
                // parsed first, so this call builds a-b as its left child.
                left = parseNode(findNextOperator(op, _l, op - 1), _l, op - 1);
            }
            // get right
            if (hasRightOperand(op, _l, _r)) {
                String val = tokens.get(op + 1);
                // constant
                if (isOperator(val) || val.equalsIgnoreCase(")")) {
                    // A right side that is an operator or ")" has no value token, and 1 stands in
                    // its place.
                    right = "1";
                } else {
                    right = val;
                }
            } else {
                right = parseNode(findNextOperator(op, op + 1, _r), op + 1, _r);
            }
            node.left = left;
            node.right = right;
        } else if (token.equalsIgnoreCase("Round")) {
            if (!tokens.get(op + 1).equals("(")) throw new Exception("无效的操作符分析Round");
            // close is the ")" that closes this function's argument list.
            int close = findMatchingParen(op + 1);
            // The argument comma is the first ',' between "(" and close whose depthAt equals
            // Round's own depth, so commas of nested calls are skipped. Example: Round ( x , 2 )
            // at op 0 gives close 5 and comma 3.
            int comma = findSeparator(op, op + 2, close - 1);
            // comma - op == 3 means the first argument is exactly one token, as in Round ( x , ...
            node.left = (comma - op == 3) ? tokens.get(op + 2) : parseNode(findNextOperator(op, op + 1, comma - 1), op + 1, comma - 1);
            // close - comma == 2 means exactly one token sits between the comma and ")".
            node.right = (close - comma == 2) ? tokens.get(comma + 1) : parseNode(findNextOperator(op, comma + 1, close - 1), comma + 1, close - 1);
        } else if (token.equalsIgnoreCase("isnull")) {
            // isnull takes two arguments and is split exactly like Round.
            if (!tokens.get(op + 1).equals("(")) throw new Exception("无效的操作符分析isnull");
            int close = findMatchingParen(op + 1);
            int comma = findSeparator(op, op + 2, close - 1);
            node.left = (comma - op == 3) ? tokens.get(op + 2) : parseNode(findNextOperator(op, op + 1, comma - 1), op + 1, comma - 1);
            node.right = (close - comma == 2) ? tokens.get(comma + 1) : parseNode(findNextOperator(op, comma + 1, close - 1), comma + 1, close - 1);
        } else if (token.equalsIgnoreCase("IF")) {
            // IF takes three arguments separated by two commas at its own depth; the second comma
            // is searched from just past the first. Example: IF ( c , a , b ) at op 0 gives close
            // 7, comma1 3 and comma2 5, so each argument is one token.
            if (!tokens.get(op + 1).equals("(")) throw new Exception("无效的操作符分析IF");
            int close = findMatchingParen(op + 1);
            int comma1 = findSeparator(op, op + 2, close - 1);
            int comma2 = findSeparator(op, comma1 + 1, close - 1);
            node.left = (comma1 - op == 3) ? tokens.get(op + 2) : parseNode(findNextOperator(op, op + 2, comma1 - 1), op + 2, comma1 - 1);
            node.right = (comma2 - comma1 == 2) ? tokens.get(comma1 + 1) : parseNode(findNextOperator(op, comma1 + 1, comma2 - 1), comma1 + 1, comma2 - 1);
            node.third = (close - comma2 == 2) ? tokens.get(comma2 + 1) : parseNode(findNextOperator(op, comma2 + 1, close - 1), comma2 + 1, close - 1);
        }
        // The parent stores this string as its operand; the key matches the node's own key field
        // in the nodes list.
        return "$" + node.key;
    }

    private String charsToString(char[] source, int start, int length) {
        return new String(source, start, length);
    }

    /**
     * Marks the tokenInfos entry whose position is op and stops at the first hit, since positions
     * are unique. An index that holds no operator changes nothing.
     */
    private void setNodeFlag(int op, boolean result) {
        int tokenInfoCount = tokenInfos.size();
        for (int i = 0; i < tokenInfoCount; i++) {
            FormulaToken fti = tokenInfos.get(i);
            if (fti.position == op) {
                flags.set(i, result);
                break;
            }
        }
    }

    /**
     * Case-insensitive letter comparison; the tokenizer uses it to recognise Round and IF whatever
     * the case of the letters after the first.
     */
    private boolean charMatches(char c1, char c2) {
        return charMatchesIgnoreCase(c1, c2, true);
    }

    /**
     * c1 is the formula character and c2 the expected one. The cases of a letter differ by 32: c1
     * 'O' (79) matches c2 'o' (111) because 111 - 32 = 79. Non-letters match only when equal, and
     * ignoreCase false makes this plain equality.
     */
    private boolean charMatchesIgnoreCase(char c1, char c2, boolean ignoreCase) {
        boolean result;
        if (c1 == c2) {
            result = true;
        } else {
            if (!ignoreCase) result = false;
            else {
                if (c1 >= 'A' && c1 <= 'Z') {
                    result = c1 == (c2 - 32);
                } else if (c1 >= 'a' && c1 <= 'z') {
                    result = c1 == (c2 + 32);
                } else result = false;
            }
        }
        return result;
    }

    private boolean isAnyOf(char c, char... chars) {
        boolean result = false;
        for (char tmp : chars) {
            if (c == tmp) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the depth that indexTokens recorded for the operator at position t, counting
     * enclosing parentheses from 0, or -1 if t is not an operator.
     */
    private int depthOfToken(int t) {
        int tokenInfoCount = tokenInfos.size();
        for (int i = 0; i < tokenInfoCount; i++) {
            FormulaToken fti = tokenInfos.get(i);
            if (fti.position == t) return fti.depth;
        }
        return -1;
    }

    /**
     * Returns the first ',' inside _l.._r whose depthAt equals depthOfToken of op, or -1 if there
     * is none. The two helpers' depth scales differ by one, so only commas directly inside op's
     * own argument list qualify.
     */
    private int findSeparator(int op, int _l, int _r) {
        int depth = depthOfToken(op);
        int tokenCount = tokens.size();
        for (int i = 0; i < tokenCount; i++) {
            if (i >= _l) {
                if (i > _r) break;
                else {
                    String item = tokens.get(i);
                    if (item.equalsIgnoreCase(",")) {
                        if (depthAt(i) == depth) {
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Case-sensitive, unlike priorityOf, and it matches the exact spellings the tokenizer emits.
     * The assignment token ":=" is not listed, so it never enters tokenInfos.
     */
    private boolean isOperator(String item) {
        return StringHelper.equals(item, "Round", "IF", "+", "-", "*", "/", "%", "=", ">", "<", ">=", "<=", "!=", "isnull");
    }

    /**
     * Walks from the first token so depth is absolute, records the depth just before t, and
     * returns the first later index where depth drops back to it. Example: for Round ( x , 2 )
     * with t = 1, targetDepth is 0 and the ")" at index 5 is returned. Returns -1 if the
     * parentheses never close.
     */
    private int findMatchingParen(int t) {
        int i;
        int tokenCount;
        i = 0;
        int depth = 0;
        // This sentinel keeps the depth == targetDepth test from matching before t is reached.
        int targetDepth = -9;
        tokenCount = tokens.size();
        while (i < tokenCount) {
            if (i == t) targetDepth = depth;
            String ti = tokens.get(i);
            if (ti.equalsIgnoreCase("(")) depth++;
            else if (ti.equalsIgnoreCase(")")) depth--;
            if (depth == targetDepth) return i;
            i++;
        }
        return -1;
    }

    /**
     * Splits the formula in one left-to-right pass. Most delimiter branches first flush pending
     * name or number text from start to end inclusive, close an open unary-minus group, then emit
     * their own token. Name and number characters are collected only after ":="; everything before
     * it becomes the target. Example: Total:=Qty*Price gives [Total], :=, Qty, *, Price.
     */
    private void tokenize() {
        if (StringHelper.isNullOrEmpty(formula)) return;
        tokens = new ArrayList<String>();
        char[] array = formula.toCharArray();
        // True while a "(" inserted before a negative operand still waits for its ")".
        boolean isInBlock = false;
        // Set once ":=" has been passed; from then on name and number characters are collected.
        boolean isAssignmented = false;
        // True while start marks the first character of pending text.
        boolean isSaved = false;
        // start and end bound pending text inclusively; end stays 0 while only one character has
        // been seen.
        int start = 0;
        int end = 0;
        int i = 0;
        while (i < array.length) {
            char tmp = array[i];
            if (tmp == '(') {
                if (start != end) {
                    // start greater than end with end 0 means a single pending character, so end
                    // is set to start to give a length of 1.
                    if (start > end && end == 0)
                        end = start;
                    tokens.add(charsToString(array, start, end - start + 1));
                    start = 0;
                    end = 0;
                    isSaved = false;
                }
                tokens.add("(");

            } else if (tmp == ')') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    tokens.add(charsToString(array, start, end - start + 1));
                    start = 0;
                    end = 0;
                    isSaved = false;
                }
                tokens.add(")");

            } else if (tmp == '[') {
                // A bracketed name is taken whole: start moves to the '[' and the ']' branch emits
                // everything up to and including the ']'.
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    tokens.add(charsToString(array, start, end - start + 1));
                    end = 0;
                }
                isSaved = true;
                start = i;
            } else if (tmp == ']') {
                // The ']' branch emits the whole bracket text and also closes a pending
                // unary-minus group.
                tokens.add(charsToString(array, start, i - start + 1));
                if (isInBlock) {
                    tokens.add(")");
                    isInBlock = false;
                }
                start = 0;
                end = 0;
                isSaved = false;

            } else if (tmp == ':') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    tokens.add(charsToString(array, start, end - start + 1));
                    start = 0;
                    end = 0;
                    isSaved = false;
                }
                // Only ":=" is special; a lone ':' just ends pending text. The target is every
                // character before the ':' wrapped in brackets, and i++ skips the '='.
                if (array[i + 1] == '=') {
                    tokens.add(StringHelper.concat("[", charsToString(array, 0, i), "]").toString());
                    tokens.add(":=");
                    i++;
                    isAssignmented = true;
                    start = 0;
                    end = 0;
                }
            } else if (tmp == '=') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    tokens.add(charsToString(array, start, end - start + 1));
                    start = 0;
                    end = 0;
                    isSaved = false;
                }
                char next = array[i + 1];
                // When '=' is followed by '!', '>', '<' or ':', no token is emitted for it.
                if (next != '!' && next != '>' && next != '<' && next != ':') {
                    if (isInBlock) {
                        tokens.add(")");
                        isInBlock = false;
                    }
                    tokens.add("=");
                }
            } else if (tmp == '>') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    tokens.add(charsToString(array, start, end - start + 1));
                    start = 0;
                    end = 0;
                    isSaved = false;
                }
                // ">=" becomes one token, and i++ skips its '='.
                if (array[i + 1] == '=') {
                    if (isInBlock) {
                        tokens.add(")");
                        isInBlock = false;
                    }
                    tokens.add(">=");
                    i++;
                } else {
                    if (isInBlock) {
                        tokens.add(")");
                        isInBlock = false;
                    }
                    tokens.add(">");
                }

            } else if (tmp == '<') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    tokens.add(charsToString(array, start, end - start + 1));
                    start = 0;
                    end = 0;
                    isSaved = false;
                }
                if (array[i + 1] == '=') {
                    if (isInBlock) {
                        tokens.add(")");
                        isInBlock = false;
                    }
                    tokens.add("<=");
                    i++;
                } else {
                    if (isInBlock) {
                        tokens.add(")");
                        isInBlock = false;
                    }
                    tokens.add("<");
                }
            } else if (tmp == '!') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    tokens.add(charsToString(array, start, end - start + 1));
                    start = 0;
                    end = 0;
                    isSaved = false;
                }
                // A '!' that is not followed by '=' emits nothing.
                if (array[i + 1] == '=') {
                    if (isInBlock) {
                        tokens.add(")");
                        isInBlock = false;
                    }
                    tokens.add("!=");
                    i++;
                }

            } else if (tmp == '+') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    tokens.add(charsToString(array, start, end - start + 1));
                    start = 0;
                    end = 0;
                    isSaved = false;
                }
                if (isInBlock) {
                    tokens.add(")");
                    isInBlock = false;
                }
                tokens.add("+");

            } else if (tmp == '-') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    tokens.add(charsToString(array, start, end - start + 1));
                    start = 0;
                    end = 0;
                    isSaved = false;
                }
                if (isInBlock) {
                    tokens.add(")");
                    isInBlock = false;
                }

                // A '-' right after '*' or '/' starts a negative operand: a "(" goes in before it,
                // and isInBlock makes the next operator, comma or ']' emit the ")". So 2*-3+1
                // becomes 2 * ( - 3 ) + 1, which parseNode turns into 0 - 3.
                char before = array[i - 1];
                if (before == '*' || before == '/' || before == ' ') {
                    tokens.add("(");
                    isInBlock = true;
                }
                tokens.add("-");

            } else if (tmp == '*') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    tokens.add(charsToString(array, start, end - start + 1));
                    start = 0;
                    end = 0;
                    isSaved = false;
                }
                if (isInBlock) {
                    tokens.add(")");
                    isInBlock = false;
                }
                tokens.add("*");

            } else if (tmp == '/') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    tokens.add(charsToString(array, start, end - start + 1));
                    start = 0;
                    end = 0;
                    isSaved = false;
                }
                if (isInBlock) {
                    tokens.add(")");
                    isInBlock = false;
                }
                tokens.add("/");

            } else if (tmp == '%') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    tokens.add(charsToString(array, start, end - start + 1));
                    start = 0;
                    end = 0;
                    isSaved = false;
                }
                if (isInBlock) {
                    tokens.add(")");
                    isInBlock = false;
                }
                tokens.add("%");

            } else if (tmp == 'R') {
                // An uppercase 'R' followed by "ound" in any case and then '(' is the Round
                // function; i += 4 plus the loop's i++ leaves the '(' to be tokenized next.
                // Otherwise 'R' is ordinary name text.
                if (charMatches(array[i + 1], 'o')
                        && charMatches(array[i + 2], 'u')
                        && charMatches(array[i + 3], 'n')
                        && charMatches(array[i + 4], 'd')
                        && charMatchesIgnoreCase(array[i + 5], '(', false)) {

                    if (start != end) {
                        if (start > end && end == 0)
                            end = start;
                        tokens.add(charsToString(array, start, end - start + 1));
                        start = 0;
                        end = 0;
                        isSaved = false;
                    }
                    if (isInBlock) {
                        tokens.add(")");
                        isInBlock = false;
                    }
                    tokens.add("Round");
                    i += 4;
                } else {
                    // Not a function name, so the letter is collected as name text, but only after
                    // ":=".
                    if (isAssignmented) {
                        if (isSaved) {
                            end = i;
                        } else {
                            isSaved = true;
                            start = i;
                        }
                    }
                }
            } else if (tmp == 'I') {
                // IF needs an uppercase 'I', an 'F' in either case and a '('; i += 1 lands on the
                // 'F', so the '(' is read next.
                if (charMatches(array[i + 1], 'F') && charMatchesIgnoreCase(array[i + 2], '(', false)) {
                    if (start != end) {
                        if (start > end && end == 0)
                            end = start;
                        tokens.add(charsToString(array, start, end - start));
                        start = 0;
                        end = 0;
                        isSaved = false;
                    }
                    if (isInBlock) {
                        tokens.add(")");
                        isInBlock = false;
                    }
                    tokens.add("IF");
                    i += 1;
                } else {
                    if (isAssignmented) {
                        if (isSaved) {
                            end = i;
                        } else {
                            isSaved = true;
                            start = i;
                        }
                    }
                }
            } else if (tmp == 'i') {
                // isnull is matched in lowercase only and needs no '(' after it; i += 5 moves to
                // its last letter.
                if (array[i + 1] == 's' && array[i + 2] == 'n' && array[i + 3] == 'u' && array[i + 4] == 'l' && array[i + 5] == 'l') {
                    if (start != end) {
                        if (start > end && end == 0)
                            end = start;
                        tokens.add(charsToString(array, start, end - start + 1));
                        start = 0;
                        end = 0;
                        isSaved = false;
                    }
                    if (isInBlock) {
                        tokens.add(")");
                        isInBlock = false;
                    }
                    tokens.add("isnull");
                    i += 5;
                } else {
                    if (isAssignmented) {
                        if (isSaved) {
                            end = i;
                        } else {
                            isSaved = true;
                            start = i;
                        }
                    }
                }
            } else if (tmp == ',') {
                if (start != end) {
                    if (start > end && end == 0)
                        end = start;
                    tokens.add(charsToString(array, start, end - start + 1));
                    start = 0;
                    end = 0;
                    isSaved = false;
                }
                if (isInBlock) {
                    tokens.add(")");
                    isInBlock = false;
                }
                tokens.add(",");

            } else {
                // Any other character extends pending text, but only after ":="; before that it is
                // skipped, because the ':' branch copies the target directly.
                if (isAssignmented) {
                    if (isSaved) {
                        end = i;
                    } else {
                        isSaved = true;
                        start = i;
                    }
                }
            }
            i++;
        }
        // Flushes trailing text, such as the last operand of the formula.
        if (start != end) {
            if (start > end && end == 0)
                end = start;
            tokens.add(charsToString(array, start, end - start + 1));
        }
    }

    /**
     * Decides whether the right operand is the single token after op. True when op is the last
     * operator, when the next operator is already a node or sits in a shallower group, or when the
     * token two past op is ',' or ')', so the operand closes an argument or group. Otherwise the
     * right side holds unparsed operators, and parseNode recurses.
     */
    private boolean hasRightOperand(int op, int _l, int _r) {
        int tokenCount = tokenInfos.size();
        boolean result = false;
        for (int i = 0; i < tokenCount; i++) {
            FormulaToken curr = tokenInfos.get(i);
            if (curr.position == op) {
                if (i == tokenCount - 1) {
                    result = true;
                } else {
                    if (flags.get(i + 1) || tokenInfos.get(i + 1).depth < curr.depth) {
                        result = true;
                    } else {
                        result = StringHelper.equalsIgnoreCase(tokens.get(curr.position + 2), ",", ")");
                    }
                }
                break;
            }
        }
        return result;
    }

    /**
     * Records every operator as a FormulaToken with its priority and its count of enclosing
     * parentheses, and adds an unset flag for each. Other tokens that are not numeric and do not
     * start with '[', '(', ')', ',' or ':' become bracketed names, so Qty becomes [Qty] while 12
     * and := stay as they are.
     */
    private void indexTokens() {
        int tokenCount = tokens.size();
        tokenInfos = new ArrayList<FormulaToken>(tokenCount);
        flags = new ArrayList<Boolean>();
        int depth = 0;
        String ti;
        for (int i = 0; i < tokenCount; i++) {
            ti = tokens.get(i);
            if (ti.equalsIgnoreCase("(")) depth++;
            else if (ti.equalsIgnoreCase(")")) depth--;
            if (isOperator(ti)) {
                tokenInfos.add(new FormulaToken(this, i, priorityOf(ti), depth));
                flags.add(false);
            } else if (!isAnyOf(ti.charAt(0), '[', '(', ')', ',', ':') && !StringHelper.isNumeric(ti)) {
                tokens.set(i, "[" + ti + "]");
            }
        }
        // maxDepth caps the depth sweep in findNextOperator.
        tokenCount = tokenInfos.size();
        for (int i = 0; i < tokenCount; i++) {
            int c = tokenInfos.get(i).depth;
            if (c > this.maxDepth) maxDepth = c;
        }
    }

    /**
     * True when op is the first operator, or when the operator before it is already a node or
     * shallower; then the left operand is the single token before op. For a-b-c, the second '-' is
     * parsed first and gets false here, so its left side becomes the nested a-b.
     */
    private boolean hasLeftOperand(int op, int _l, int _r) {
        int tokenCount = tokenInfos.size();
        boolean result = false;
        for (int i = 0; i < tokenCount; i++) {
            FormulaToken curr = tokenInfos.get(i);
            if (curr.position == op) {
                if (i == 0) {
                    result = true;
                } else {
                    if (flags.get(i - 1) || tokenInfos.get(i - 1).depth < curr.depth) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
                break;
            }
        }
        return result;
    }

    /**
     * Chooses which unflagged operator inside _l.._r splits the range. The sweep depth rises from
     * 0 and stops after the first level that yields a candidate, so operators outside parentheses
     * beat those inside. Within a level, the lowest priority wins and ties go to the rightmost
     * because of <=, so a+b*c picks '+' and a-b-c picks the second '-'. Returns -1 if there is
     * none.
     */
    private int findNextOperator(int op, int _l, int _r) {
        int priority = 9;
        int position = -1;
        for (int depth = 0; depth <= maxDepth; depth++) {
            if (position != -1) {
                break;
            }
            int tokenCount = tokenInfos.size();
            for (int i = 0; i < tokenCount; i++) {
                FormulaToken curr = tokenInfos.get(i);
                if (curr.position < _l) continue;
                if (curr.position > _r) break;
                if (!flags.get(i) && ((curr.depth <= depth) && (curr.priority <= priority))) {
                    position = curr.position;
                    priority = curr.priority;
                }
            }
        }
        return position;
    }

    /**
     * Returns true only if every operator became exactly one node besides the root. tokens[0] must
     * be the target and tokens[1] the ":=". Example: Total:=Qty*Price gives the root [Total] :=
     * $key and one '*' node with [Qty] and [Price], two nodes for one operator, so true.
     */
    public boolean parse() throws Exception {
        tokenize();
        boolean result = false;
        if (tokens == null || tokens.size() <= 0)
            result = false;
        else {
            int length = tokens.size();
            indexTokens();
            // The search spans the whole list, and ":=" is no FormulaToken, so it is never picked.
            // An expression without operators gives -1, and its single token tokens[2] becomes the
            // right side.
            int t = findNextOperator(1, 0, length);
            nodes = new ArrayList<FormulaNode>();
            FormulaNode root = new FormulaNode(this);
            root.operator = tokens.get(1);
            nodes.add(root);
            root.left = tokens.get(0);
            if (t == -1) root.right = tokens.get(2);
            else root.right = parseNode(t, 2, length);
            result = (nodes.size() == tokenInfos.size() + 1);
        }
        return result;
    }

    /**
     * Null until parse has produced at least one token.
     */
    public List<FormulaNode> getNodes() {
        return nodes;
    }
}
