/*
 * Wraps a token source so that a parser can peek one token ahead: lookAhead fetches and holds the
 * next token not on the hidden channel, and nextToken hands that held token out first before it
 * reads from the wrapped source again.
 */
package com.emc.documentum.xml.xpath.impl.parser;

import com.emc.repackaged.antlr.runtime.Token;
import com.emc.repackaged.antlr.runtime.TokenSource;

public class TokenSourceWithLookahead implements TokenSource {
	private final TokenSource source;
	private Token lookAheadToken;

	public TokenSourceWithLookahead(TokenSource source) {
		this.source = source;
	}

	@Override
	public String getSourceName() {
		return source.getSourceName();
	}

	Token lookAhead() {
		if (lookAheadToken == null) {
			do {
				lookAheadToken = source.nextToken();
			} while (lookAheadToken.getChannel() == Token.HIDDEN_CHANNEL);
		}
		return lookAheadToken;
	}

	@Override
	public Token nextToken() {
		if (lookAheadToken == null) {
			return source.nextToken();
		} else {
			Token next = lookAheadToken;
			lookAheadToken = null;
			return next;
		}
	}
}
