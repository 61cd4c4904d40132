/*
 * Validates a custom view configuration for a resource: the resource must be known, it must not be
 * one of the five preserved resources, and every view class name must be loadable. The checks run
 * in that order and the first failure throws.
 */
package com.emc.documentum.rest.context.validation;

import com.emc.documentum.rest.config.MessageBundle;

import java.util.Arrays;

/**
 * Somethings need to be preserved (can't be customized)
 */
public class ResourceViewValidator {
    private static final String HOMEDOC = "home-document";
    private static final String BATCHES = "batches";
    private static final String BATCH_CAPABILITIES = "batch-capabilities";
    private static final String CONTENT_MEDIA = "content-media";
    private static final String SEARCH = "search";
    private static final String[] PRESERVED_RESOURCES = {HOMEDOC, BATCHES, BATCH_CAPABILITIES, CONTENT_MEDIA, SEARCH};

    private ResourceViewValidator() {
    }

    public static void validate(String resource, String[] views) {
        ResourceNameValidator.validate(resource);

        validateRestViewCustomizability(resource);
        validateViewClassExistence(views);
    }

    private static void validateViewClassExistence(String[] views) {
        // Tracks the name being loaded so the error names the class that failed; Class.forName
        // also initialises each class it loads.
        String viewName = null;
        try {
            for (String view : views) {
                viewName = view;
                Class.forName(viewName);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_RESOURCE_VIEW_CLASS_NOT_FOUND", viewName), e);
        }
    }

    private static void validateRestViewCustomizability(String resource) {
        if (isNotAllowedResource(resource)) {
            throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_RESOURCE_VIEW_DISALLOWED",
                    Arrays.toString(PRESERVED_RESOURCES), resource));
        }
    }

    private static boolean isNotAllowedResource(String resource) {
        for (String name : PRESERVED_RESOURCES) {
            if (name.equals(resource)) {
                return true;
            }
        }
        return false;
    }
}
