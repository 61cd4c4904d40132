package com.emc.documentum.rest.filter.antlr;

import com.emc.documentum.rest.filter.translator.DoseLexer;

import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.LexerNoViableAltException;

/**
 * A lexer that rethrows lexer errors instead of recovering from them.
 */
public class BailDoseLexer extends DoseLexer {

    /**
     * Rethrowing stops lexing at the first unmatched character instead of skipping it.
     */
    public BailDoseLexer(CharStream input) {
        super(input);
    }

    @Override
    public void recover(LexerNoViableAltException e) {
        // Callers receive this exception directly rather than a token stream with the offending
        // input dropped.
        throw e;
    }
}
