/*
 * Gates Spring configuration classes on the configured authentication mode. The condition gathers
 * every scheme listed in AuthSchemeProfile annotations on the candidate class and matches only
 * when the mode property is among them.
 */
package com.emc.documentum.rest.security.profile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;
import org.springframework.util.MultiValueMap;

public class AuthSchemeCondition implements Condition {

    /**
     * Matches only when the mode is in the list. For example, schemes {"basic", "x"} with the
     * property unset resolves to "basic" and matches. Without an environment, the mode is null and
     * the list is empty, so it never matches.
     */
    @Override
    public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
        List<String> schemes = getAnnotatedSchemes(context, metadata);
        // the context's environment, as DefaultSecurityRuntime.authMode reads it (same default)
        String runtimeAuthMode = context.getEnvironment() == null ? null
                : context.getEnvironment().getProperty("rest.security.auth.mode", "basic");
        return schemes.contains(runtimeAuthMode);
    }

    /**
     * Returns an empty list when there is no environment or no AuthSchemeProfile attributes, which
     * makes matches return false.
     */
    private List<String> getAnnotatedSchemes(ConditionContext context,
                                             AnnotatedTypeMetadata metadata) {
        List<String> schemes = new ArrayList<>();
        if (context.getEnvironment() != null) {
            MultiValueMap<String, Object> attrs = metadata
                    .getAllAnnotationAttributes(AuthSchemeProfile.class
                            .getName());
            if (attrs != null)
                addScheme(attrs.get("schemes"), schemes);

        }
        return schemes;
    }

    /**
     * The attribute map holds one value per annotation occurrence, each a String[] of schemes; all
     * of them are merged into one list, and null entries are skipped.
     */
    private void addScheme(List<Object> schemesList, List<String> schemes) {
        for (Object values : schemesList) {
            if (values != null)
                schemes.addAll(Arrays.asList((String[]) values));
        }
    }
}
