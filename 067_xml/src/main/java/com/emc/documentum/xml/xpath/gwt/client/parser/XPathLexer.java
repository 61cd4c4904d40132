/*
 * Each call to mTokens reads one token. It peeks at the next character, picks a branch, consumes
 * that token's characters and sets state.type; for whitespace it also sets state.channel.
 * Characters such as '.', ':', '/', '<' and '>' look one character further to choose between a
 * one-character and a two-character token. Numbers, quoted literals, names and whitespace runs
 * each have their own method.
 */
package com.emc.documentum.xml.xpath.gwt.client.parser;

import org.antlr.runtime.CharStream;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.Lexer;

/**
 * Splits an XPath 1.0 expression into tokens. The token types are the indexes of
 * {@link XPathParser#tokenNames}; names are all NCNAME and '*' is STAR here, and
 * {@link XPathTokenFilter} turns them into operators, function names and node types by context.
 * Whitespace goes to the hidden channel.
 */
public class XPathLexer extends Lexer {
    public static final int EOF = -1;
    /**
     * mTokens never assigns AND, OR, DIV, MOD, MULTIPLY, FUNCNAME or NODETYPE; a token gets one of
     * these types only by being retyped after lexing.
     */
    public static final int AND = 4;
    public static final int AT = 5;
    public static final int COLON = 6;
    public static final int COLONCOLON = 7;
    public static final int COMMA = 8;
    public static final int DIV = 9;
    public static final int DOLLAR = 10;
    public static final int DOT = 11;
    public static final int DOTDOT = 12;
    public static final int EQ = 13;
    public static final int FUNCNAME = 14;
    public static final int GE = 15;
    public static final int GT = 16;
    public static final int LBRACKET = 17;
    public static final int LE = 18;
    public static final int LITERAL = 19;
    public static final int LPAREN = 20;
    public static final int LT = 21;
    public static final int MINUS = 22;
    public static final int MOD = 23;
    public static final int MULTIPLY = 24;
    public static final int NCNAME = 25;
    public static final int NE = 26;
    public static final int NODETYPE = 27;
    public static final int NUMBER = 28;
    public static final int OR = 29;
    public static final int PLUS = 30;
    public static final int RBRACKET = 31;
    public static final int RPAREN = 32;
    public static final int SLASH = 33;
    public static final int SLASHSLASH = 34;
    public static final int STAR = 35;
    public static final int UNION = 36;
    public static final int WS = 37;

    public XPathLexer() {
    }

    public XPathLexer(CharStream input) {
        this(input, new RecognizerSharedState());
    }

    public XPathLexer(CharStream input, RecognizerSharedState state) {
        super(input, state);
    }

    @Override
    public String getGrammarFileName() {
        return "XPathLexer.g";
    }

    @Override
    public void mTokens() throws RecognitionException {
        final int c = input.LA(1);
        switch (c) {
            case '(': single(LPAREN); break;
            case ')': single(RPAREN); break;
            case '[': single(LBRACKET); break;
            case ']': single(RBRACKET); break;
            case '@': single(AT); break;
            case ',': single(COMMA); break;
            case '*': single(STAR); break;
            case '|': single(UNION); break;
            case '+': single(PLUS); break;
            // '-' here is always MINUS, but inside a name it is a name character, so "a-b" lexes
            // as one NCNAME while "a - b" gives NCNAME, MINUS, NCNAME.
            case '-': single(MINUS); break;
            case '=': single(EQ); break;
            case '$': single(DOLLAR); break;
            case '.':
                // The next character decides: ".." is DOTDOT, ".5" is a NUMBER, and "." followed
                // by anything else, as in "./x", is DOT.
                if (input.LA(2) == '.') {
                    match("..");
                    state.type = DOTDOT;
                } else if (isDigit(input.LA(2))) {
                    mNUMBER();
                } else {
                    single(DOT);
                }
                break;
            // "::" is COLONCOLON and a lone ":" is COLON, so "p:x" lexes as NCNAME, COLON, NCNAME.
            case ':': pair(':', COLONCOLON, COLON); break;
            case '/': pair('/', SLASHSLASH, SLASH); break;
            case '<': pair('=', LE, LT); break;
            case '>': pair('=', GE, GT); break;
            case '!':
                // A '!' followed by anything other than '=' makes match throw.
                match("!=");
                state.type = NE;
                break;
            case '"':
            case '\'':
                mLITERAL();
                break;
            case ' ':
            case '\t':
            case '\n':
            case '\r':
                mWS();
                break;
            default:
                // Any character that starts neither a number nor a name, such as '#', throws
                // NoViableAltException.
                if (isDigit(c)) {
                    mNUMBER();
                } else if (isNameStart(c)) {
                    mNCNAME();
                } else {
                    throw new NoViableAltException("", 0, 0, input);
                }
        }
    }

    /**
     * NUMBER: DIGITS ('.' DIGITS)? | '.' DIGITS.
     */
    public final void mNUMBER() throws RecognitionException {
        // Entered either at a digit or at a '.' already known to be followed by a digit; in the
        // second case the integer part is skipped.
        if (input.LA(1) != '.') {
            mDIGITS();
        }
        // The fraction is taken only when a digit follows the dot: "1.5" is one NUMBER, "3." gives
        // NUMBER "3" and then DOT, and "1..2" gives NUMBER, DOTDOT, NUMBER.
        if (input.LA(1) == '.' && isDigit(input.LA(2))) {
            match('.');
            mDIGITS();
        }
        state.type = NUMBER;
    }

    /**
     * A string in double or single quotes; the token text keeps the quotes.
     */
    public final void mLITERAL() throws RecognitionException {
        // There is no escape: the literal ends at the next copy of its opening quote, so the other
        // quote may appear inside, as in "it's".
        final int quote = input.LA(1);
        match(quote);
        while (input.LA(1) != quote) {
            if (input.LA(1) == CharStream.EOF) {
                throw new MismatchedSetException(null, input);
            }
            matchAny();
        }
        match(quote);
        state.type = LITERAL;
    }

    public final void mNCNAME() throws RecognitionException {
        // mTokens has already checked the first character with isNameStart. ':' is not a name
        // character, so a name stops at a colon.
        input.consume();
        while (isNameChar(input.LA(1))) {
            input.consume();
        }
        state.type = NCNAME;
    }

    private void mDIGITS() throws RecognitionException {
        matchRange('0', '9');
        while (isDigit(input.LA(1))) {
            input.consume();
        }
    }

    private void mWS() {
        // The caller has already seen one whitespace character, so the loop consumes before
        // testing.
        do {
            input.consume();
        } while (input.LA(1) == ' ' || input.LA(1) == '\t' || input.LA(1) == '\n' || input.LA(1) == '\r');
        state.type = WS;
        state.channel = Token.HIDDEN_CHANNEL;
    }

    private void single(final int type) {
        input.consume();
        state.type = type;
    }

    private void pair(final char second, final int pairType, final int singleType) {
        // Always consumes the first character and takes the second only if it matches: "<=" gives
        // LE, while "<a" gives LT followed by a name.
        input.consume();
        if (input.LA(1) == second) {
            input.consume();
            state.type = pairType;
        } else {
            state.type = singleType;
        }
    }

    private static boolean isDigit(final int c) {
        return c >= '0' && c <= '9';
    }

    private static boolean isNameStart(final int c) {
        // Accepts ASCII letters, '_' and every char code from 192 through 65533 without gaps;
        // digits, '-' and '.' are allowed only after the first character.
        return (c >= 'A' && c <= 'Z') || c == '_' || (c >= 'a' && c <= 'z') || (c >= 192 && c <= 65533);
    }

    private static boolean isNameChar(final int c) {
        return isNameStart(c) || c == '-' || c == '.' || isDigit(c) || c == 183;
    }
}
