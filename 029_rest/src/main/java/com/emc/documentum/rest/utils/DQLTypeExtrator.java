/*
 * Extracts the object type names named in the FROM clause of a DQL query string, including those
 * in parenthesized subqueries and in queries joined by UNION. The query is split into tokens on
 * whitespace and commas. Scanning starts at the first token after FROM (skipping PUBLIC).
 * Non-reserved tokens are collected into one string, with commas marking where each new type
 * begins, until a reserved word that ends the clause. getType then splits that string and reduces
 * each part to a bare type name. After the clause, the scan looks ahead for UNION and repeats from
 * there, merging every result into one set.
 */
package com.emc.documentum.rest.utils;

import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DQLTypeExtrator {
    private static final char PARENTTHESIS_START = '(';
    private static final char PARENTTHESIS_END = ')';
    private static final char COMMA = ',';
    private static final char SPACE = ' ';

    private static final String SINGLE_QUATA_STRING = "'";
    private static final String DOUBLE_QUATA_STRING = "\"";
    private static final String PARENTTHESIS_START_STRING = "(";
    private static final String PARENTTHESIS_END_STRING = ")";
    private static final String COMMA_STRING = ",";
    private static final String SPACE_STRING = " ";
    private static final String DOT_STRING = ".";

    /**
     * Keywords are matched case-insensitively against whole tokens, so a token with a comma
     * attached such as "from," does not match.
     */
    private static final String SELECT = "select";
    private static final String FROM = "from";
    private static final String UNION = "union";

    private DQLTypeExtrator() {

    }

    /**
     * extract object types from the DQL query
     */
    public static Set<String> extract(String dql) {
        // A null dql fails here on toCharArray.
        return extract(dql.toCharArray(), 0);
    }

    /**
     * Collects types for one SELECT found at or after start, then recurses through processUnion
     * for any later UNION branch.
     */
    private static Set<String> extract(char[] chars, int start) {
        Set<String> typeSet = new HashSet<String>();

        /*
         * Patterns of the "From Clause":
         * ObjectTypeExpr ::= ObjectTypeName [ AS AliasName ] JoinType ::= ( [
         * LEFT | INNER ] JOIN ) | ( , ) FilterOption ::= ({ObjectTypeExpr |
         * DQLQueryStatement})
         */
        StringBuilder sb = new StringBuilder();
        // Either the first token of the FROM clause or NULL_TOKEN when no SELECT ... FROM pair
        // exists, in which case the loop is skipped and the result is empty.
        DQLTypeExtratorToken next = getNext(chars, start);
        // Set by LEFT, OUTER or JOIN so that the next type gets a comma before it and is split
        // into its own part by getType.
        boolean joined = false;
        while (!next.isNull) {
            // Join words are tested before isReserved, so they never end the clause, whether or
            // not they are reserved.
            if (next.isJoin()) {
                joined = true;
            } else if (next.isReserved()) {
                // ON and WITH pass through. Any non-reserved tokens of an ON condition are
                // appended after the joined type in the same comma part, so getType drops them as
                // it drops an alias.
                if (next.isTerminate()) {
                    break;
                }
            } else {
                // The space keeps an alias in the same comma part as its type, for example
                // "dm_document d".
                if (sb.length() != 0) {
                    sb.append(SPACE);
                }
                if (joined) {
                    joined = false;
                    // Yields text like "a ,b". getType trims each part, so the stray space does no
                    // harm.
                    sb.append(COMMA);
                }

                if (next.isParenthesis()) {
                    // Rescans from the token's start to take the whole balanced group, because the
                    // plain token holds only something like "(select". The replaced token's next
                    // index points past the closing parenthesis.
                    next = nextParenthesisToken(chars, next.start);
                    Set<String> subfroms = extract(trimPair(next.token));
                    // Types found in the subquery are added as separate comma parts.
                    sb.append(Joiner.on(COMMA).join(subfroms));
                } else {
                    sb.append(next);
                }
            }

            // WITH is reserved but does not end the clause. Its parenthesized argument is skipped
            // as a unit so its contents are not read as types.
            if (next.isWith()) {
                // skip the "WITH clause"
                next = nextParenthesisToken(chars, next.next);
            }

            next = nextToken(chars, next.next);
        }

        // For example "dm_document d ,db.dm_folder" yields dm_document and dm_folder.
        typeSet.addAll(getType(sb.toString()));
        // next is either the terminating reserved token or NULL_TOKEN.
        typeSet.addAll(processUnion(chars, next));

        return typeSet;
    }

    /**
     * Returns the types of the query after the next UNION found from the given token, or an empty
     * set. Starting from NULL_TOKEN finds nothing, because its next index is Integer.MAX_VALUE.
     */
    private static Set<String> processUnion(char[] chars, DQLTypeExtratorToken next) {
        Set<String> set = null;
        // if have union, should go on resolve the query
        if (!next.isUnion()) {
            next = nextToken(chars, next.next, UNION);
        }
        if (next.isUnion()) {
            set = extract(chars, next.next);
        }
        if (set == null) {
            set = Collections.emptySet();
        }
        return set;
    }

    /**
     * If no SELECT is found, the FROM search starts at Integer.MAX_VALUE and also yields
     * NULL_TOKEN.
     */
    private static DQLTypeExtratorToken getNext(char[] chars, int start) {
        DQLTypeExtratorToken next = DQLTypeExtratorToken.NULL_TOKEN;
        DQLTypeExtratorToken select = nextToken(chars, start, SELECT);
        DQLTypeExtratorToken from = nextToken(chars, select.next, FROM);
        if (from.isFrom()) {
            next = nextToken(chars, from.next);
            if (next.isPublic()) {
                next = nextToken(chars, next.next);
            }

        }
        return next;
    }

    /**
     * A blank input gives an empty list. Each comma part is trimmed, its first space-separated
     * word is kept, everything up to the last dot is removed, and one pair of quotes or brackets
     * is stripped. For example "'db.dm_cabinet' c" becomes dm_cabinet.
     */
    private static List<String> getType(String from) {
        if (from.trim().length() == 0) {
            return Collections.emptyList();
        }
        String[] clause = from.split(COMMA_STRING);
        List<String> types = new ArrayList<String>(clause.length);
        for (String t : clause) {
            // alias
            String[] tables = t.trim().split(SPACE_STRING);
            // database.table
            int dot = tables[0].lastIndexOf(DOT_STRING);
            String type = null;
            // 1. database.table
            // 2. table
            if (dot != -1) {
                type = tables[0].substring(dot + 1);
            } else {
                type = tables[0];
            }
            types.add(trimPair(type));
        }
        return types;
    }

    /**
     * Walks tokens until one equals expected, ignoring case. Returns NULL_TOKEN when the input
     * runs out first.
     */
    private static DQLTypeExtratorToken nextToken(char[] chars, int start, String expected) {
        DQLTypeExtratorToken next = nextToken(chars, start);
        while (!expected.equalsIgnoreCase(next.token)) {
            if (!next.isNull) {
                next = nextToken(chars, next.next);
            } else {
                break;
            }
        }
        return next;
    }

    /**
     * Skips leading whitespace, then collects non-whitespace characters. It stops at whitespace
     * after content, or right after a comma, which stays in the token. For example "a,b" gives
     * "a," then "b". The token's start is the scan's start index, which can fall on whitespace
     * before the token.
     */
    private static DQLTypeExtratorToken nextToken(char[] chars, int start) {
        StringBuilder sb = new StringBuilder();
        int finished = start;
        boolean needBreak = false;
        for (int i = start; i < chars.length; i++) {
            needBreak = false;
            if (COMMA == chars[i]) {
                sb.append(chars[i]);
                finished = i;
                needBreak = true;
            } else if (!Character.isWhitespace(chars[i])) {
                sb.append(chars[i]);
            } else if (sb.length() != 0) {
                finished = i;
                needBreak = true;
            }
            if (needBreak) {
                break;
            }
        }

        if (sb.length() > 0) {
            return new DQLTypeExtratorToken(sb.toString(), start, finished);
        } else {
            return DQLTypeExtratorToken.NULL_TOKEN;
        }
    }

    /* get the first parenthesis bracket */
    private static DQLTypeExtratorToken nextParenthesisToken(char[] chars, int start) {
        // Returns the text from the first '(' at or after start through its matching ')', with
        // nesting counted. For example "x (a (b) c) d" gives "(a (b) c)". Text with no '(' gives
        // an empty token.
        StringBuilder sb = new StringBuilder();
        int parenthesis = 0;
        int finished = start;
        for (int i = start; i < chars.length; i++) {
            if (chars[i] == PARENTTHESIS_START || parenthesis > 0) {
                sb.append(chars[i]);
            }

            if (chars[i] == PARENTTHESIS_START) {
                parenthesis++;
            } else if (chars[i] == PARENTTHESIS_END) {
                parenthesis--;
                if (parenthesis <= 0) {
                    finished = i;
                    break;
                }
            }
        }

        return new DQLTypeExtratorToken(sb.toString(), start, finished);
    }

    private static String trimPair(String str) {
        // Removes one outer layer only, for example "((a))" becomes "(a)".
        return isPair(str) ? str.substring(1, str.length() - 1) : str;
    }

    /**
     * The first and last characters must match the same kind: single quotes, double quotes, or '('
     * and ')'.
     */
    private static boolean isPair(String str) {
        return isSingleQuata(str) || isDoubleQuata(str) || isBracket(str);
    }

    private static boolean isSingleQuata(String str) {
        return str.startsWith(SINGLE_QUATA_STRING) && str.endsWith(SINGLE_QUATA_STRING);
    }

    private static boolean isDoubleQuata(String str) {
        return str.startsWith(DOUBLE_QUATA_STRING) && str.endsWith(DOUBLE_QUATA_STRING);
    }

    private static boolean isBracket(String str) {
        return str.startsWith(PARENTTHESIS_START_STRING) && str.endsWith(PARENTTHESIS_END_STRING);
    }
}
