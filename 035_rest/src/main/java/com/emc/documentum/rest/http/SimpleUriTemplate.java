/*
 * Expands a parsed URI template into a concrete href. expand walks the inherited pattern list,
 * writing each literal piece as it is and filling each null slot with the next argument in order.
 * The fullExpand overloads then merge query parameters into one sorted map, checking each entry
 * with UriTemplateValidator, and let UriHelper add them plus any remaining template parameter
 * names to the href. The map-based fullExpand first turns a name-to-value map into ordered path
 * segments and decoded fixed query values.
 */
package com.emc.documentum.rest.http;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.utils.NameAsPathCoder;
import com.emc.documentum.rest.utils.UriTemplateValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

public final class SimpleUriTemplate extends AbstractUriTemplate {
    public SimpleUriTemplate(String pattern) {
        // No href template and no mandatory query parameters; normalization is still requested
        // through the next constructor.
        this(pattern, false, null);
    }

    public SimpleUriTemplate(String pattern, boolean isHrefTemplate, String[] templateQueryParams) {
        this(pattern, true, isHrefTemplate, templateQueryParams);
    }

    public SimpleUriTemplate(String pattern, boolean requireNormalization, boolean isHrefTemplate,
                             String[] mandatoryQueryParams) {
        super(pattern, requireNormalization, isHrefTemplate, mandatoryQueryParams);
    }

    public String expand(Object... segments) {
        // The count must match exactly: a template with two variables called with three arguments
        // throws IllegalArgumentException with the bundle message.
        if (segments.length != pathVariables.size()) {
            throw new IllegalArgumentException(
                MessageBundle.INSTANCE.get(
                    "E_VALIDATION_EXPAND_VARIABLES_ERROR",
                    pathVariables.size(),
                    segments.length
                )
            );
        }
        StringBuilder sb = new StringBuilder(100);
        int i = 0;
        // Arguments fill the null slots in order, e.g. patterns ["/repos/", null, "/objects/",
        // null] with ("r1", "o1") give "/repos/r1/objects/o1".
        for (String pattern : patterns) {
            if (pattern == null) {
                sb.append(validatedSegment(segments[i], i));
                i++;
            } else {
                sb.append(pattern);
            }
        }
        return sb.toString();
    }

    private String validatedSegment(Object segment, int i) {
        // A null becomes "", and an empty value becomes "_null_path_segment_" except at extension
        // or base-URI slots, where it is kept empty.
        String segStr = (segment == null) ? "" : segment.toString();
        return (segStr.isEmpty() && !isExtensionVariable(i) && !isBaseUriVariable(i)) ?
               "_null_path_segment_" : segStr;
    }

    /**
     * Expands the path segments and appends the additional and template fixed query params;
     * template params given here are removed once they appear as query params.
     */
    public String fullExpand(Object[] segments, Map<String, String> additionalQueryParams,
                             Set<String> templateParams) {
        // The caller's templateParams set is changed: names that end up as query params are
        // removed from it. Template fixed query params come last, so they overwrite additional
        // params with the same key.
        return buildFullUri(segments, templateParams, additionalQueryParams, templateFixedQueryParams);
    }

    /**
     * Resolves path variables and template fixed query params from the variable mapping.
     */
    public String fullExpand(Map<String, String> varMapping, Map<String, String> additionalQueryParams) {
        // Only variables present in the map become segments; a missing one shortens the array, and
        // expand then throws on the count mismatch.
        Object[] segments = resolvePathVars(varMapping);
        Map<String, String> mappedQueryParams = resolveTemplateFixedQueryParams(varMapping);
        // Later maps overwrite earlier ones: template fixed params beat additional ones, which
        // beat the values mapped from varMapping.
        return buildFullUri(segments, null, mappedQueryParams, additionalQueryParams,
                            templateFixedQueryParams);
    }

    private Map<String, String> resolveTemplateFixedQueryParams(Map<String, String> attributes) {
        if ((attributes == null) || (attributes.isEmpty())) {
            return Collections.emptyMap();
        }

        Map<String, String> resolved = new HashMap<>(attributes.size());
        // Each query variable found in the map gives its decoded value to every parameter name
        // linked to it, e.g. a variable linked to two names sets both to the same value; path
        // values are not decoded.
        for (Map.Entry<String, List<String>> param : queryVarToParamsMap.entrySet()) {
            if (attributes.containsKey(param.getKey())) {
                List<String> paramNames = param.getValue();
                for (String name : paramNames) {
                    String value = NameAsPathCoder.decode(attributes.get(param.getKey()));
                    resolved.put(name, value);
                }
            }
        }
        return resolved;
    }

    private String[] resolvePathVars(Map<String, String> attributes) {
        if ((attributes == null) || (attributes.isEmpty())) {
            return new String[0];
        }

        List<String> resolved = new ArrayList<>(attributes.size());
        for (String var : pathVariables()) {
            if (attributes.containsKey(var)) {
                resolved.add(attributes.get(var));
            }
        }
        return resolved.toArray(new String[resolved.size()]);
    }

    private String buildFullUri(Object[] segments, Set<String> templateParams,
                                Map<String, String>... queryParams) {
        String uri = expand(segments);
        // TreeMap orders the query keys alphabetically, independent of map iteration order, and a
        // repeated key keeps the last value put.
        SortedMap<String, String> query = new TreeMap<>();
        if (queryParams != null) {
            resolveQueryParams(templateParams, query, queryParams);
        }
        uri = UriHelper.fullUri(uri, query);

        // Names to add as template params: the template's own names plus the caller's remaining
        // ones, which are first validated against the template's excluded names; TreeSet sorts and
        // drops duplicates.
        Set<String> templateIncludeParams = new TreeSet<>();
        templateIncludeParams.addAll(templateIncludingParamNames);
        if (templateParams != null) {
            UriTemplateValidator.validateExcludeParamNames(raw, templateExcludingParamNames, templateParams);
            templateIncludeParams.addAll(templateParams);
        }

        if (!templateIncludeParams.isEmpty()) {
            uri = UriHelper.fullHrefWithTemplateParams(uri, templateIncludeParams);
        }
        return uri;
    }

    private void resolveQueryParams(Set<String> templateParams, SortedMap<String, String> query,
                                    Map<String, String>[] queryParams) {
        for (Map<String, String> params : queryParams) {
            // Null maps among the varargs are skipped.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each entry is checked before insertion, against the template's exclusion
                    // lists and the query map built so far.
                    UriTemplateValidator.validateQueryParam(
                        raw, templateExcludingParamNames, templateExcludingQueryParams, query, entry
                    );
                    // A name given a concrete value here is dropped, so it is not also added as a
                    // template param.
                    if ((templateParams != null) && templateParams.contains(entry.getKey())) {
                        templateParams.remove(entry.getKey());
                    }
                    query.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
