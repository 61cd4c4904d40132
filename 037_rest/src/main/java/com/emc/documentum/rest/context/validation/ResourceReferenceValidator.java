/*
 * Checks that a resource reference points at one of the allowed resources for a given path
 * variable. A reference starting with "http" is first checked as an absolute http or https URL. It
 * is then reduced to a path relative to the current base URI, without its extension, and compared
 * with the relative URL each allowed resource would have. Built patterns are cached per resource
 * name in a shared concurrent map.
 */
package com.emc.documentum.rest.context.validation;

import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.context.ResourceUriBuilder;
import com.emc.documentum.rest.http.UriHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.validator.routines.UrlValidator;

public final class ResourceReferenceValidator {
    private static final String VARIABLE_PLACEHOLDER = "VARIABLE_PLACEHOLDER";
    /**
     * Holds each resource's relative URL with VARIABLE_PLACEHOLDER in place of the path variable,
     * so later calls only substitute the variable.
     */
    private static final Map<String, String> RCS_PATTERN = new ConcurrentHashMap<String, String>();

    private ResourceReferenceValidator() {

    }

    public static void validate(String rcsRef, String pathVariable, String... resourceNames) {
        validateUrl(rcsRef);
        validateResourcePattern(rcsRef, pathVariable, resourceNames);
    }

    private static void validateResourcePattern(String rcsRef, String pathVariable, String... resourceNames) {
        String targetUri = UriHelper.makeRelative(RepositoryContextHolder.getBaseUriInfo().getBaseUri(),
                UriHelper.removeExtension(rcsRef, null), true);
        List<String> expectedRcsUris = new ArrayList<String>();

        // The first matching resource returns at once; an empty resourceNames always ends in the
        // exception, which lists every expected URL.
        for (String resourceName : resourceNames) {
            String expectedRcsUrl = generateExpectedUrl(resourceName, pathVariable);

            if (expectedRcsUrl.equals(targetUri)) {
                return;
            }
            expectedRcsUris.add(expectedRcsUrl);
        }

        throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_VALIDATION_INVALID_RESOURCE_URL_PATTERN",
                expectedRcsUris, rcsRef));
    }

    private static String generateExpectedUrl(String resourceName, String pathVariable) {
        String expectedRcsUrl;
        if (RCS_PATTERN.containsKey(resourceName)) {
            // For a cached pattern like a/VARIABLE_PLACEHOLDER/b and pathVariable 7, this gives
            // a/7/b.
            expectedRcsUrl = RCS_PATTERN.get(resourceName).replace(VARIABLE_PLACEHOLDER, pathVariable);
        } else {
            String pattern = ResourceUriBuilder.onResource(resourceName)
                    .baseUri(RepositoryContextHolder.getBaseUriInfo().getBaseUri())
                    .pathVariable(true, VARIABLE_PLACEHOLDER)
                    .extension("")
                    .relative()
                    .build();

            expectedRcsUrl = pattern.replace(VARIABLE_PLACEHOLDER, pathVariable);
            RCS_PATTERN.put(resourceName, pattern);
        }
        return expectedRcsUrl;
    }

    private static void validateUrl(String rcsRef) {
        if (!rcsRef.startsWith("http")) {
            return;
        }
        // Relative references skip this check; ALLOW_LOCAL_URLS lets local hosts such as localhost
        // pass.
        UrlValidator urlValidator = new UrlValidator(new String[]{"http", "https"}, UrlValidator.ALLOW_LOCAL_URLS);
        if (!urlValidator.isValid(rcsRef)) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_VALIDATION_INVALID_URL", rcsRef));
        }
    }
}
