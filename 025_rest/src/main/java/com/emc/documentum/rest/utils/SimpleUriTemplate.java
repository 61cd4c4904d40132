/*
 * Parses a URI pattern with {name} placeholders once, then fills the placeholders by position on
 * each expand call. The constructor splits the pattern into literal strings and null slots, one
 * null per placeholder, and discards the names. expand walks that array, appending literals as
 * they are and segments in order.
 */
package com.emc.documentum.rest.utils;

import com.emc.documentum.rest.config.MessageBundle;

import java.util.ArrayList;
import java.util.List;

public final class SimpleUriTemplate {
    private final String[] patterns;
    private final int varibles;

    /**
     * For example, "/r/{repo}/o/{id}" gives ["/r/", null, "/o/", null] with two variables; a "{"
     * inside a placeholder, a "}" outside one, or an unclosed "{" throws IllegalArgumentException.
     */
    public SimpleUriTemplate(String pattern) {
        List<String> list = new ArrayList<String>(20);
        int vint = 0;
        StringBuilder sb = new StringBuilder();
        boolean isVarible = false;

        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (isVarible) {
                if (c == '}') {
                    isVarible = false;
                    list.add(null);
                    vint++;
                } else if (c == '{') {
                    throw new IllegalArgumentException(c + "@" + pattern + "[" + i + "]");
                }
            } else {
                if (c == '{') {
                    isVarible = true;
                    if (sb.length() > 0) {
                        list.add(sb.toString());
                        sb = new StringBuilder();
                    }
                } else if (c == '}') {
                    throw new IllegalArgumentException(c + "@" + pattern + "[" + i + "]");
                } else {
                    sb.append(c);
                }
            }
        }
        if (isVarible) {
            throw new IllegalArgumentException(pattern);
        }
        if (sb.length() > 0) {
            list.add(sb.toString());
        }

        this.varibles = vint;
        this.patterns = list.toArray(new String[0]);
    }

    public String expand(Object... segments) {
        // The argument count must equal the placeholder count; expand("a", "7") on the example
        // above gives "/r/a/o/7", and a null segment appends nothing.
        if (segments.length != varibles) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_VALIDATION_EXPAND_VARIABLES_ERROR",
                    new Object[] {varibles}));
        }
        StringBuilder sb = new StringBuilder(100);
        int i = 0;
        for (String pattern : patterns) {
            if (pattern == null) {
                sb.append(segments[i] == null ? "" : segments[i]);
                i++;
            } else {
                sb.append(pattern);
            }
        }
        return sb.toString();
    }
}
