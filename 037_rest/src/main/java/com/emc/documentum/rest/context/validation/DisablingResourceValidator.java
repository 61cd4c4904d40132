/*
 * Guards a request to disable resources: the requested list is rejected as a whole if it names any
 * of the three preserved resources, and an empty list passes.
 */
package com.emc.documentum.rest.context.validation;

import com.emc.documentum.rest.config.MessageBundle;

import java.util.Arrays;
import java.util.List;

public class DisablingResourceValidator {
    private static final String HOMEDOC = "home-document";
    private static final String REPOSITORIES = "repositories";
    private static final String REPOSITORY = "repository";
    private static final String[] PRESERVED_RESOURCES = {HOMEDOC, REPOSITORIES, REPOSITORY};

    private DisablingResourceValidator() {
    }

    public static void preValidate(List<String> resources) {
        // Matching is exact and case-sensitive through List.contains; the error quotes both the
        // preserved names and the full requested list.
        if (resources.contains(HOMEDOC) || resources.contains(REPOSITORIES) || resources.contains(REPOSITORY)) {
            // Only home-document, repositories and repository are preserved and can't be disabled.
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_RESOURCE_DISABLING_DISALLOWED",
                    Arrays.toString(PRESERVED_RESOURCES), Arrays.toString(resources.toArray())));
        }
    }
}
