/*
 * An immutable token from the DQL scanner. It holds the token text, the index the scan began at,
 * and the index to resume from, plus one NULL_TOKEN sentinel that marks the end of input.
 * Case-insensitive predicates classify the text as the keywords that the extractor's FROM-clause
 * loop acts on.
 */
package com.emc.documentum.rest.utils;

import com.emc.documentum.rest.dfc.query.DQLReservedWords;

public class DQLTypeExtratorToken {
    /**
     * May carry a trailing comma, since commas end a token inside it.
     */
    final String token;

    final int start;

    // index right after the end of this token
    final int next;

    final boolean isNull;

    /**
     * Returned whenever a scan finds no more text. Its empty token matches no keyword.
     */
    public static final DQLTypeExtratorToken NULL_TOKEN = new DQLTypeExtratorToken();

    DQLTypeExtratorToken(String token, int start, int finish) {
        this.token = token;
        this.start = start;
        this.next = finish + 1;
        this.isNull = false;
    }

    private DQLTypeExtratorToken() {
        this.token = ""; //$NON-NLS-1$
        this.start = 0;
        // A resume index past any array length, so any scan started from the sentinel finds
        // nothing.
        this.next = Integer.MAX_VALUE;
        this.isNull = true;
    }

    @Override
    public String toString() {
        return this.token;
    }

    boolean isReserved() {
        return DQLReservedWords.isReserved(token);
    }

    boolean isSelect() {
        return "select".equalsIgnoreCase(token); //$NON-NLS-1$
    }

    boolean isFrom() {
        return "from".equalsIgnoreCase(token); //$NON-NLS-1$
    }

    boolean isPublic() {
        return "public".equalsIgnoreCase(token); //$NON-NLS-1$
    }

    boolean isUnion() {
        return "union".equalsIgnoreCase(token); //$NON-NLS-1$
    }

    boolean isWith() {
        return "with".equalsIgnoreCase(token); //$NON-NLS-1$
    }

    /**
     * Only these three words count as join markers. Other join words go through the reserved-word
     * test instead.
     */
    boolean isJoin() {
        return "left".equalsIgnoreCase(token) || "outer".equalsIgnoreCase(token)
                || "join".equalsIgnoreCase(token);
    }

    boolean isOn() {
        return "on".equalsIgnoreCase(token);
    }

    boolean isTerminate() {
        // every reserved token except 'On' and 'With' terminates the 'from'
        // clause
        return !(isOn() || isWith());
    }

    /**
     * True for any text starting with '(', such as "(select", which the extractor then re-reads as
     * a balanced group.
     */
    boolean isParenthesis() {
        return token.startsWith("("); //$NON-NLS-1$
    }
}
