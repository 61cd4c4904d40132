package com.emc.documentum.rest.dfc.query;

import com.emc.documentum.rest.config.MessageBundle;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Converts a simple-search expression into a DQL expression.
 *
 */
public class SimpleSearchParser {

    /**
     * Converts a simple-search expression into a DQL expression.
     *
     * @return DQL expression, or null if the input is blank.
     */
    public static String simpleSearchToDql(String simpleSearch) {
        // Blank or whitespace-only input yields null rather than an empty DQL string.
        String dql = null;
        if (StringUtils.isNotBlank(simpleSearch)) {
            StringBuilder sb = new StringBuilder();
            List<Token> tokens = SimpleSearchParser.toToken(simpleSearch);
            for (Token t : tokens) {
                // Each token renders its own quotes and trailing separator, so plain concatenation
                // is enough.
                sb.append(t);
            }

            dql = sb.toString();
        }

        return dql;
    }

    /*
     * Converts the simple search expression to a list of tokens.
     * Then, converting the token list to a DQL expression using toString.
     */
    private static List<Token> toToken(String str) {
        List<Token> tokens = new ArrayList<Token>();
        char[] chars = str.toCharArray();
        Token next = null;
        // A null token means only whitespace remains, which ends the scan.
        Token token = toToken(chars, 0);
        while (token != null) {
            next = toToken(chars, token.next);

            // Operator tokens are validated here and skip the quoting rules below, so they keep
            // their default single-space separator.
            boolean checked = checkIllegalArguments(token, next, chars, tokens.size());

            if (!checked) {
                // A run of consecutive plain words becomes one quoted phrase. The quote opens on
                // the first word or right after an operator, and closes before an operator or at
                // the end. For example, foo bar and baz gives 'foo bar' and 'baz'.
                if (tokens.size() == 0 || !tokens.get(tokens.size() - 1).isString) {
                    token.leftQuoted = true;
                }

                if (next == null) {
                    token.rightQuoted = true;
                    token.seperator = null;
                } else if (next.isNot) {
                    token.rightQuoted = true;
                    token.seperator = " and ";
                } else if (next.isAndOr) {
                    token.rightQuoted = true;
                }
            }

            tokens.add(token);
            token = next;
        }

        return tokens;
    }

    /*
     * Checks if the arguments contain illegal expressions.
     */
    private static boolean checkIllegalArguments(Token current, Token next, char[] cs, int tokenCount) {
        boolean checked = false;
        if (current.isNot) {
            // This check must come first: it throws when next is null, so the dereference on the
            // following line cannot fail.
            illegalArgument(next == null, cs, current.start, current.token.length());
            illegalArgument(next.isAndOr || next.isNot, cs, next.start, next.token.length());
            checked = true;
        } else if (current.isAndOr) {
            // and/or may neither start nor end the expression, nor be followed by and/or. A
            // leading not is accepted, and so is "and not".
            illegalArgument(next == null || tokenCount == 0, cs, current.start, current.token.length());
            illegalArgument(next.isAndOr, cs, next.start, next.token.length());
            checked = true;
        }
        return checked;
    }

    /*
     * Converts the first token from start to next.
     */
    private static Token toToken(char[] chars, int start) {
        StringBuilder sb = new StringBuilder();
        boolean isQuoted = false;
        Token token = null;
        char c;
        for (int i = start; i < chars.length; i++) {
            // Inside double quotes every character is kept verbatim up to the closing quote, except
            // that single quotes are doubled. A quoted and, or or not therefore keeps its quotes and
            // counts as a plain word.
            if (isQuoted) {
                sb.append(chars[i] == '\'' ? "''" : String.valueOf(chars[i]));
                if (chars[i] == '"') {
                    // An empty quoted string is rejected.
                    illegalArgument("\"\"".equals(sb.toString()), chars, i, 1);
                    token = new Token(sb.toString(), i - sb.length(), i + 1);
                    isQuoted = false;
                    break;
                }
            } else {
                c = chars[i];
                boolean breakLoop = false;
                switch (c) {
                    case '"':
                        // A double quote may only begin a word, never appear inside one.
                        illegalArgument(sb.length() > 0, chars, i, 1);
                        isQuoted = true;
                        sb.append('"');
                        break;

                    case ' ':
                    case '\t':
                    case '\r':
                    case '\n':
                        // Leading whitespace is skipped. Whitespace after a word ends it, and the
                        // next scan resumes after this character.
                        if (sb.length() > 0) {
                            token = new Token(sb.toString(), i - sb.length(), i + 1);
                            breakLoop = true;
                        }
                        break;

                    case '(':
                        // fall through
                    case ')':
                        // Parentheses are rejected anywhere outside double quotes.
                        illegalArgument(true, chars, i, 1);
                        break;

                    case '\'':
                        // Single quotes are doubled so they stay literal inside the single-quoted
                        // DQL string.
                        sb.append("''");
                        break;

                    default:
                        sb.append(chars[i]);
                        break;
                }

                if (breakLoop) {
                    break;
                }
            }
        }

        // Reaching the end while still inside a double quote means the quote was never closed; it is
        // the last double quote, as the doubled single quotes make the text longer than the input.
        illegalArgument(isQuoted, chars, String.valueOf(chars).lastIndexOf('"'), 1);

        if (token == null && sb.length() > 0) {
            // A word running to the end of input ends at chars.length.
            token = new Token(sb.toString(), chars.length - sb.length(), chars.length);
        }

        return token;
    }

    /**
     * The message receives the offending text, its 1-based position and the whole expression.
     */
    private static void illegalArgument(boolean condition, char[] chars, int start, int count) {
        if (condition) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_ILLEGAL_SIMPLE_SEARCH",
                    new Object[] {new String(chars, start, count), start + 1, String.valueOf(chars)}));
        }
    }

    /*
     * Represents a token in simsearch expression.
     * Supports generating a DQL expression using toString.
     */
    private static class Token {
        final String token;
        final int start;
        final int next;
        final boolean isAndOr;
        final boolean isNot;
        final boolean isString;

        boolean leftQuoted = false;
        boolean rightQuoted = false;
        String seperator = " ";

        Token(String token, int start, int next) {
            this.token = token;
            this.start = start;
            this.next = next;
            // Keyword matching is case-insensitive. Everything other than and, or and not is a
            // plain word.
            this.isAndOr = "and".equalsIgnoreCase(token) || "or".equalsIgnoreCase(token);
            this.isNot = "not".equalsIgnoreCase(token);
            this.isString = !isAndOr && !isNot;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            if (leftQuoted) {
                sb.append('\'');
            }

            sb.append(token);

            if (rightQuoted) {
                sb.append('\'');
            }

            if (seperator != null) {
                sb.append(seperator);
            }

            return sb.toString();
        }
    }
}
