/*
 * Format-neutral home document: a list of resources, each with a relation, an href that may be a
 * template, allowed HTTP methods and supported representations. HomeDocJSON and HomeDocXML convert
 * it into their output shapes.
 */
package com.emc.documentum.rest.model;

import java.util.ArrayList;
import java.util.List;

public class HomeDocument extends AbstractLinkable {
    private final List<Resource> resources;

    public HomeDocument(List<Resource> resources) {
        // The list is copied, so later changes to the caller's list do not affect this document,
        // though the Resource objects are shared; a null list throws NullPointerException.
        this.resources = new ArrayList<Resource>(resources);
    }

    public List<Resource> getResources() {
        return resources;
    }

    public static class Resource {
        private final String rel;
        private final String href;
        private final boolean isTemplate;
        private final List<String> allowedHttpMethods;
        private final List<String> supportedRepresentations;

        public Resource(String rel, String href, boolean isTemplate, List<String> allowedHttpMethods, List<String> supportedRepresentations) {
            this.rel = rel;
            this.href = href;
            this.isTemplate = isTemplate;
            this.allowedHttpMethods = allowedHttpMethods;
            this.supportedRepresentations = supportedRepresentations;
        }

        public String getRel() {
            return rel;
        }

        public String getHref() {
            return href;
        }

        public List<String> getAllowedHttpMethods() {
            return allowedHttpMethods;
        }

        public List<String> getSupportedRepresentations() {
            return supportedRepresentations;
        }

        public boolean isTemplate() {
            return isTemplate;
        }
    }
}
