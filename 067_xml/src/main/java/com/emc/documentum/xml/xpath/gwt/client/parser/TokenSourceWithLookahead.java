/*
 * Wraps an ANTLR TokenSource so that a parser can peek one token ahead. lookAhead buffers the next
 * token that is not on the hidden channel, and nextToken returns that buffered token first.
 * Without a buffered token, nextToken delegates directly, so hidden tokens are skipped only when
 * peeking.
 */
package com.emc.documentum.xml.xpath.gwt.client.parser;

import org.antlr.runtime.Token;
import org.antlr.runtime.TokenSource;

public class TokenSourceWithLookahead implements TokenSource {
    private final TokenSource source;

    public TokenSourceWithLookahead(TokenSource source) {
        this.source = source;
    }

    public String getSourceName() {
        return source.getSourceName();
    }

    /**
     * Repeated calls return the same buffered token until nextToken consumes it.
     */
    Token lookAhead() {
        if(lookahead == null) {
            do {
                lookahead = source.nextToken();
            } while(lookahead.getChannel() == Token.HIDDEN_CHANNEL);
        }
        return lookahead;
    }

    public Token nextToken() {
        if(lookahead == null) {
            return source.nextToken();
        }

        Token t = lookahead;
        lookahead = null;
        return t;
    }

    private Token lookahead;
}
