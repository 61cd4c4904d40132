package com.emc.documentum.xml.xpath.impl.parser;

import com.emc.repackaged.antlr.runtime.BaseRecognizer;
import com.emc.repackaged.antlr.runtime.CharStream;
import com.emc.repackaged.antlr.runtime.DFA;
import com.emc.repackaged.antlr.runtime.EarlyExitException;
import com.emc.repackaged.antlr.runtime.Lexer;
import com.emc.repackaged.antlr.runtime.MismatchedSetException;
import com.emc.repackaged.antlr.runtime.NoViableAltException;
import com.emc.repackaged.antlr.runtime.RecognitionException;
import com.emc.repackaged.antlr.runtime.RecognizerSharedState;

public class XPathLexer extends Lexer {
    public static final int DOLLAR = 33;
    public static final int GE = 11;
    public static final int LT = 8;
    public static final int STAR = 29;
    public static final int MOD = 16;
    public static final int DIGITS = 39;
    public static final int NUMBER = 34;
    public static final int LITERAL = 28;
    public static final int DOTDOT = 21;
    public static final int MINUS = 13;
    public static final int AND = 5;
    public static final int EOF = -1;
    public static final int UNION = 17;
    public static final int LPAREN = 26;
    public static final int NAMECHAR = 38;
    public static final int LBRACKET = 31;
    public static final int COLON = 30;
    public static final int AT = 24;
    public static final int COLONCOLON = 23;
    public static final int NCNAME = 22;
    public static final int RPAREN = 27;
    public static final int WS = 40;
    public static final int SLASH = 18;
    public static final int SLASHSLASH = 19;
    public static final int NODETYPE = 25;
    public static final int MULTIPLY = 14;
    public static final int COMMA = 36;
    public static final int OR = 4;
    public static final int GT = 9;
    public static final int NAMESTART = 37;
    public static final int PLUS = 12;
    public static final int FUNCNAME = 35;
    public static final int DIV = 15;
    public static final int EQ = 6;
    public static final int RBRACKET = 32;
    public static final int DOT = 20;
    public static final int LE = 10;
    public static final int NE = 7;

    public XPathLexer() {
    }

    public XPathLexer(CharStream input) {
        this(input, new RecognizerSharedState());
    }

    public XPathLexer(CharStream input, RecognizerSharedState state) {
        super(input, state);
    }

    public String getGrammarFileName() {
        return "XPathLexer.g";
    }

    public final void mLPAREN() throws RecognitionException {
        try {
            int type = 26;
            int channel = 0;
            match(40);
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mRPAREN() throws RecognitionException {
        try {
            int type = 27;
            int channel = 0;
            match(41);
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mLBRACKET() throws RecognitionException {
        try {
            int type = 31;
            int channel = 0;
            match(91);
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mRBRACKET() throws RecognitionException {
        try {
            int type = 32;
            int channel = 0;
            match(93);
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mDOT() throws RecognitionException {
        try {
            int type = 20;
            int channel = 0;
            match(46);
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mDOTDOT() throws RecognitionException {
        try {
            int type = 21;
            int channel = 0;
            match("..");
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mAT() throws RecognitionException {
        try {
            int type = 24;
            int channel = 0;
            match(64);
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mCOMMA() throws RecognitionException {
        try {
            int type = 36;
            int channel = 0;
            match(44);
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mCOLON() throws RecognitionException {
        try {
            int type = 30;
            int channel = 0;
            match(58);
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mCOLONCOLON() throws RecognitionException {
        try {
            int type = 23;
            int channel = 0;
            match("::");
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mSTAR() throws RecognitionException {
        try {
            int type = 29;
            int channel = 0;
            match(42);
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mSLASH() throws RecognitionException {
        try {
            int type = 18;
            int channel = 0;
            match(47);
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mSLASHSLASH() throws RecognitionException {
        try {
            int type = 19;
            int channel = 0;
            match("//");
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mUNION() throws RecognitionException {
        try {
            int type = 17;
            int channel = 0;
            match(124);
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mPLUS() throws RecognitionException {
        try {
            int type = 12;
            int channel = 0;
            match(43);
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mMINUS() throws RecognitionException {
        try {
            int type = 13;
            int channel = 0;
            match(45);
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mEQ() throws RecognitionException {
        try {
            int type = 6;
            int channel = 0;
            match(61);
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mNE() throws RecognitionException {
        try {
            int type = 7;
            int channel = 0;
            match("!=");
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mLT() throws RecognitionException {
        try {
            int type = 8;
            int channel = 0;
            match(60);
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mLE() throws RecognitionException {
        try {
            int type = 10;
            int channel = 0;
            match("<=");
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mGT() throws RecognitionException {
        try {
            int type = 9;
            int channel = 0;
            match(62);
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mGE() throws RecognitionException {
        try {
            int type = 11;
            int channel = 0;
            match(">=");
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mDOLLAR() throws RecognitionException {
        try {
            int type = 33;
            int channel = 0;
            match(36);
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mNCNAME() throws RecognitionException {
        try {
            mNAMESTART();
            do {
                int alt = 2;
                int next = input.LA(1);
                if (next >= 45 && next <= 46)
                    alt = 1;
                else if (next >= 48 && next <= 57)
                    alt = 1;
                else if (next >= 65 && next <= 90)
                    alt = 1;
                else if (next == 95)
                    alt = 1;
                else if (next >= 97 && next <= 122)
                    alt = 1;
                else if (next == 183)
                    alt = 1;
                else if (next >= 192 && next <= 65533)
                    alt = 1;
                switch (alt) {
                    case 1:
                        input.consume();
                        break;

                    default:
                        state.type = 22;
                        state.channel = 0;
                        return;
                }
            } while (true);
        } finally {
        }
    }

    public final void mNAMESTART() throws RecognitionException {
        try {
            int next = 0;
            next = input.LA(1);
            if ((next < 65 || next > 90) && next != 95 && (next < 97 || next > 122) && (next < 192 || next > 65533)) {
                MismatchedSetException mismatchedSetException = new MismatchedSetException(null, input);
                recover(mismatchedSetException);
                throw mismatchedSetException;
            }
            input.consume();
        } finally {
        }
    }

    public final void mNAMECHAR() throws RecognitionException {
        try {
            int next = 0;
            next = input.LA(1);
            if ((next < 45 || next > 46) && (next < 48 || next > 57) && (next < 65 || next > 90) && next != 95 && (next < 97 || next > 122) && next != 183 && (next < 192 || next > 65533)) {
                MismatchedSetException mismatchedSetException = new MismatchedSetException(null, input);
                recover(mismatchedSetException);
                throw mismatchedSetException;
            }
            input.consume();
        } finally {
        }
    }

    public final void mLITERAL() throws RecognitionException {
        try {
            int type = 28;
            int channel = 0;
            int alt = 2;
            int next = input.LA(1);
            if (next == 34)
                alt = 1;
            else if (next == 39)
                alt = 2;
            else {
                NoViableAltException noViableAltException = new NoViableAltException("", 4, 0, input);
                throw noViableAltException;
            }
            switch (alt) {
                case 1:
                    match(34);
                    do {
                        int innerAlt = 2;
                        int ch = input.LA(1);
                        if (ch == 34)
                            innerAlt = 2;
                        else if (ch >= 0 && ch <= 33)
                            innerAlt = 1;
                        else if (ch >= 35 && ch <= 65535)
                            innerAlt = 1;
                        switch (innerAlt) {
                            case 1:
                                matchAny();
                                break;

                            default:
                                match(34);
                                state.type = type;
                                state.channel = channel;
                                return;
                        }
                    } while (true);

                case 2:
                    match(39);
                    do {
                        int innerAlt = 2;
                        int ch = input.LA(1);
                        if (ch == 39)
                            innerAlt = 2;
                        else if (ch >= 0 && ch <= 38)
                            innerAlt = 1;
                        else if (ch >= 40 && ch <= 65535)
                            innerAlt = 1;
                        switch (innerAlt) {
                            case 1:
                                matchAny();
                                break;

                            default:
                                match(39);
                                state.type = type;
                                state.channel = channel;
                                return;
                        }
                    } while (true);
            }
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mNUMBER() throws RecognitionException {
        try {
            int type = 34;
            int channel = 0;
            int alt = 2;
            alt = dfa6.predict(input);
            switch (alt) {
                case 1:
                    int digitsAlt = 2;
                    int next = input.LA(1);
                    if (next >= 48 && next <= 57)
                        digitsAlt = 1;
                    switch (digitsAlt) {
                        case 1:
                            mDIGITS();
                            break;
                    }
                    match(46);
                    break;
            }
            mDIGITS();
            state.type = type;
            state.channel = channel;
        } finally {
        }
    }

    public final void mDIGITS() throws RecognitionException {
        try {
            int count = 0;
            do {
                int alt = 2;
                int next = input.LA(1);
                if (next >= 48 && next <= 57)
                    alt = 1;
                switch (alt) {
                    case 1:
                        matchRange(48, 57);
                        count++;
                        break;

                    default:
                        if (count >= 1) {
                            return;
                        }
                        EarlyExitException earlyExitException = new EarlyExitException(7, input);
                        throw earlyExitException;
                }
            } while (true);
        } finally {
        }
    }

    public final void mWS() throws RecognitionException {
        try {
            int type = 40;
            int channel = 0;
            int count = 0;
            do {
                int alt = 2;
                int next = input.LA(1);
                if (next >= 9 && next <= 10)
                    alt = 1;
                else if (next == 13)
                    alt = 1;
                else if (next == 32)
                    alt = 1;
                switch (alt) {
                    case 1:
                        int ch = 0;
                        ch = input.LA(1);
                        if (ch >= 9 && ch <= 10 || ch == 13 || ch == 32)
                            input.consume();
                        else {
                            MismatchedSetException mismatchedSetException = new MismatchedSetException(null, input);
                            recover(mismatchedSetException);
                            throw mismatchedSetException;
                        }
                        count++;
                        break;

                    default:
                        if (count >= 1) {
                            skip();
                            state.type = type;
                            state.channel = channel;
                            return;
                        }
                        EarlyExitException earlyExitException = new EarlyExitException(8, input);
                        throw earlyExitException;
                }
            } while (true);
        } finally {
        }
    }

    // Picks the token rule from one or two characters of lookahead.
    public void mTokens() throws RecognitionException {
        int alt = 27;
        int next = input.LA(1);
        if (next == 40)
            alt = 1;
        else if (next == 41)
            alt = 2;
        else if (next == 91)
            alt = 3;
        else if (next == 93)
            alt = 4;
        else if (next == 46) {
            next = input.LA(2);
            if (next == 46)
                alt = 6;
            else if (next >= 48 && next <= 57)
                alt = 26;
            else
                alt = 5;
        } else if (next == 64)
            alt = 7;
        else if (next == 44)
            alt = 8;
        else if (next == 58) {
            next = input.LA(2);
            if (next == 58)
                alt = 10;
            else
                alt = 9;
        } else if (next == 42)
            alt = 11;
        else if (next == 47) {
            next = input.LA(2);
            if (next == 47)
                alt = 13;
            else
                alt = 12;
        } else if (next == 124)
            alt = 14;
        else if (next == 43)
            alt = 15;
        else if (next == 45)
            alt = 16;
        else if (next == 61)
            alt = 17;
        else if (next == 33)
            alt = 18;
        else if (next == 60) {
            next = input.LA(2);
            if (next == 61)
                alt = 20;
            else
                alt = 19;
        } else if (next == 62) {
            next = input.LA(2);
            if (next == 61)
                alt = 22;
            else
                alt = 21;
        } else if (next == 36)
            alt = 23;
        else if (next >= 65 && next <= 90)
            alt = 24;
        else if (next == 95)
            alt = 24;
        else if (next >= 97 && next <= 122)
            alt = 24;
        else if (next >= 192 && next <= 65533)
            alt = 24;
        else if (next == 34 || next == 39)
            alt = 25;
        else if (next >= 48 && next <= 57)
            alt = 26;
        else if (next >= 9 && next <= 10)
            alt = 27;
        else if (next == 13)
            alt = 27;
        else if (next == 32)
            alt = 27;
        else {
            NoViableAltException noViableAltException = new NoViableAltException("", 9, 0, input);
            throw noViableAltException;
        }
        switch (alt) {
            case 1:
                mLPAREN();
                break;

            case 2:
                mRPAREN();
                break;

            case 3:
                mLBRACKET();
                break;

            case 4:
                mRBRACKET();
                break;

            case 5:
                mDOT();
                break;

            case 6:
                mDOTDOT();
                break;

            case 7:
                mAT();
                break;

            case 8:
                mCOMMA();
                break;

            case 9:
                mCOLON();
                break;

            case 10:
                mCOLONCOLON();
                break;

            case 11:
                mSTAR();
                break;

            case 12:
                mSLASH();
                break;

            case 13:
                mSLASHSLASH();
                break;

            case 14:
                mUNION();
                break;

            case 15:
                mPLUS();
                break;

            case 16:
                mMINUS();
                break;

            case 17:
                mEQ();
                break;

            case 18:
                mNE();
                break;

            case 19:
                mLT();
                break;

            case 20:
                mLE();
                break;

            case 21:
                mGT();
                break;

            case 22:
                mGE();
                break;

            case 23:
                mDOLLAR();
                break;

            case 24:
                mNCNAME();
                break;

            case 25:
                mLITERAL();
                break;

            case 26:
                mNUMBER();
                break;

            case 27:
                mWS();
                break;
        }
    }

    protected DFA6 dfa6 = new DFA6(this);
    static final String DFA6_eotS = "\u0001\uffff\u0001\u0003\u0002\uffff";
    static final String DFA6_eofS = "\u0004\uffff";
    static final String DFA6_minS = "\u0002.\u0002\uffff";
    static final String DFA6_maxS = "\u00029\u0002\uffff";
    static final String DFA6_acceptS = "\u0002\uffff\u0001\u0001\u0001\u0002";
    static final String DFA6_specialS = "\u0004\uffff}>";
    static final String DFA6_transitionS[] = {
        "\u0001\u0002\u0001\uffff\n\u0001", "\u0001\u0002\u0001\uffff\n\u0001", "", ""
    };
    static final short DFA6_eot[];
    static final short DFA6_eof[];
    static final char DFA6_min[];
    static final char DFA6_max[];
    static final short DFA6_accept[];
    static final short DFA6_special[];
    static final short DFA6_transition[][];

    static {
        DFA6_eot = DFA.unpackEncodedString("\u0001\uffff\u0001\u0003\u0002\uffff");
        DFA6_eof = DFA.unpackEncodedString("\u0004\uffff");
        DFA6_min = DFA.unpackEncodedStringToUnsignedChars("\u0002.\u0002\uffff");
        DFA6_max = DFA.unpackEncodedStringToUnsignedChars("\u00029\u0002\uffff");
        DFA6_accept = DFA.unpackEncodedString("\u0002\uffff\u0001\u0001\u0001\u0002");
        DFA6_special = DFA.unpackEncodedString("\u0004\uffff}>");
        int numStates = DFA6_transitionS.length;
        DFA6_transition = new short[numStates][];
        for (int i = 0; i < numStates; i++)
            DFA6_transition[i] = DFA.unpackEncodedString(DFA6_transitionS[i]);

    }

    // Decides whether a NUMBER has an optional integer part followed by a dot.
    class DFA6 extends DFA {

        public String getDescription() {
            return "43:10: ( ( DIGITS )? '.' )?";
        }

        public DFA6(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            decisionNumber = 6;
            eot = DFA6_eot;
            eof = DFA6_eof;
            min = DFA6_min;
            max = DFA6_max;
            accept = DFA6_accept;
            special = DFA6_special;
            transition = DFA6_transition;
        }
    }

}
