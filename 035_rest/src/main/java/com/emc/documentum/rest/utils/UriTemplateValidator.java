/*
 * Static checks applied to a URI template and the query parameters supplied against it. Each check
 * reports a broken rule as an IllegalArgumentException whose message names the raw template.
 */
package com.emc.documentum.rest.utils;

import com.emc.documentum.rest.config.MessageBundle;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

public class UriTemplateValidator {

    private UriTemplateValidator() {
    }

    public static String getPathWithoutParams(String path) {
        // "{?" is tested before "?" because a template such as "/objects{?page}" also contains
        // "?", and cutting there would leave "/objects{"; a plain "/a?x=1" gives "/a".
        return path.contains("{?") ? path.substring(0, path.indexOf("{?")) :
                (path.contains("?") ? path.substring(0, path.indexOf("?")) : path);
    }

    public static void validateQueryParam(String raw, Set<String> templateExcludingParamNames,
                                          Map<String, String> templateExcludingQueryParams, SortedMap<String, String> query,
                                          Map.Entry<String, String> entry) {
        // Three rules are checked in turn: a key already in the query must carry the same value, a
        // key in the excluded names is not allowed at all, and a key in the excluded pairs is
        // refused only when its value equals the excluded one.
        if (query.containsKey(entry.getKey()) && !query.get(entry.getKey()).equals(entry.getValue())) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_INPUT_QUERY_PARAM_DIFF_VALUES", entry.getKey(),
                    raw, query.get(entry.getKey()), entry.getValue()));
        }
        if (templateExcludingParamNames.contains(entry.getKey())) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_INPUT_QUERY_DISALLOWED", entry.getKey(),
                    raw));
        }
        if (templateExcludingQueryParams.containsKey(entry.getKey()) && templateExcludingQueryParams.get(entry.getKey()).equals(entry.getValue())) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_INPUT_QUERY_DISALLOWED_VALUE", entry.getKey(),
                    raw, entry.getValue()));
        }
    }

    public static void validateExcludeParamNames(String raw, Set<String> templateExcludingParamNames,
                                                 Collection<String> includes) {
        // A null list of includes means there is nothing to check.
        if (includes == null) {
            return;
        }
        for (String include : includes) {
            if (templateExcludingParamNames.contains(include)) {
                throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_INPUT_QUERY_NAME_CONFLICT", include,
                        raw));
            }
        }
    }
}
