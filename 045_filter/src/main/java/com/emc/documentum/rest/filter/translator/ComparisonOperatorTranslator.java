package com.emc.documentum.rest.filter.translator;

import com.emc.documentum.rest.config.MessageBundle;

/**
 * Maps a filter comparison operator to its DQL form: "!=" becomes "<>", the others are the same
 * in both languages.
 */
public class ComparisonOperatorTranslator {

    public String translate(String operator) {
        if ("!=".equals(operator) || "<>".equals(operator)) {
            return "<>";
        }
        if ("=".equals(operator) || "<".equals(operator) || "<=".equals(operator) || ">".equals(operator)
                || ">=".equals(operator)) {
            return operator;
        }
        throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_SEARCH_EXPRESSION_ERROR", operator));
    }
}
