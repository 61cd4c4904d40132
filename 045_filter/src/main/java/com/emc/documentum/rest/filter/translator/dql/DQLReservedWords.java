package com.emc.documentum.rest.filter.translator.dql;

/**
 * Quotes attribute names of a filter expression that are DQL keywords.
 */
public final class DQLReservedWords {
    private DQLReservedWords() {
    }

    public static String quote(String attributeName) {
        return com.emc.documentum.rest.dfc.query.DQLReservedWords.quote(attributeName);
    }
}
