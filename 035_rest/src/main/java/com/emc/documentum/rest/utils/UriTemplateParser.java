/*
 * Splits a normalized URI template into literal path pieces and variable names in one
 * left-to-right pass. handleCharacters carries the in-variable flag from one character to the
 * next, collecting literal text into one builder and variable text into another. fillAndRenew
 * moves a finished builder's text into its list. Each closed variable leaves a null placeholder in
 * the segment array.
 */
package com.emc.documentum.rest.utils;

import com.emc.documentum.rest.config.MessageBundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UriTemplateParser {

    private UriTemplateParser() {
    }

    /**
     * @param raw        the RAW URI template which is used in error message only
     * @param normalized the normalized URI template, while the difference from that of <code>UriBuilderComponents#template()</code> is:
     *                   the places where a path segment is going to be inserted are replaced with a <code>null</code> value.
     */
    public static Map.Entry<String[], List<String>> parsePathSegments(String raw, String normalized) {
        List<String> pathSegments = new ArrayList<>();
        List<String> variableStrings = new ArrayList<>();

        StringBuilder segment = new StringBuilder();
        StringBuilder variable = new StringBuilder();
        boolean isVariable = false;
        // Tracing "a/{id}/b": "{" flushes "a/", "}" adds null and "id", and the end flushes "/b",
        // giving segments ["a/", null, "/b"] and variables ["id"].
        for (int i = 0; i < normalized.length(); i++) {
            char c = normalized.charAt(i);
            isVariable = handleCharacters(raw, c, i, pathSegments, variableStrings, segment, variable, isVariable);
        }

        // A template that ends inside a variable, such as "a/{id", is rejected here.
        if (isVariable) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_INVALID_PATH_VAR_FORMAT", raw));
        }


        if (segment.length() > 0) {
            pathSegments.add(segment.toString());
        }
        return new AbstractMap.SimpleImmutableEntry<>(pathSegments.toArray(new String[pathSegments.size()]), variableStrings);
    }

    private static boolean handleCharacters(String raw, char c, int i, List<String> pathSegments, List<String> variableStrings, StringBuilder segment, StringBuilder variable, boolean isVariable) {
        if (c == '{') {
            if (isVariable) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_PARSING_PATH_VAR_START_ERROR", raw, i));
            }
            isVariable = true;

            fillAndRenew(pathSegments, segment);
        } else if (c == '}') {
            if (!isVariable) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_PARSING_PATH_VAR_END_ERROR", raw, i));
            }
            isVariable = false;

            // The null marks where a path segment will be inserted, matching the normalized
            // template's convention.
            pathSegments.add(null);

            fillAndRenew(variableStrings, variable);
        } else if (isVariable) {
            variable.append(c);
        } else {
            segment.append(c);
        }
        return isVariable;
    }

    private static void fillAndRenew(List<String> variableStrings, StringBuilder sv) {
        // Empty builders are skipped, so a "{" at the very start adds no empty segment; the
        // builder is cleared so it can be reused.
        if (sv != null && sv.length() != 0) {
            variableStrings.add(sv.toString());
            sv.setLength(0);
        }
    }
}
