/*
 * Builds the JSON form of a home document. valueOfHomeDocument walks the source resources in order
 * and appends one ResourceEntry per resource to a fresh instance, pairing the resource's rel with
 * a Resource that carries the link and the hints. getResources returns the live list that the
 * factory fills.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableEntry;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.ArrayList;
import java.util.List;

@SerializableType("resources")
public class HomeDocJSON {
    List<ResourceEntry> resources = new ArrayList<ResourceEntry>();

    public List<ResourceEntry> getResources() {
        return resources;
    }

    public static HomeDocJSON valueOfHomeDocument(HomeDocument src) {
        List<HomeDocument.Resource> resources = src.getResources();
        HomeDocJSON dest = new HomeDocJSON();
        // An empty source list yields an empty resources list, and a null source throws
        // NullPointerException.
        for (HomeDocument.Resource resource: resources) {
            dest.getResources().add(new ResourceEntry(resource.getRel(),
                    new Resource(resource.getHref(),
                            resource.isTemplate(),
                            new HomeDocHints(resource.getAllowedHttpMethods(),
                                    resource.getSupportedRepresentations()))));
        }

        return dest;
    }

    /**
     * Pairs a relation name with its resource; the annotation names rel as the key and resource as
     * the value.
     */
    @SerializableEntry(key = "rel", value = "resource")
    public static class ResourceEntry {
        private String rel;
        private Resource resource;

        public ResourceEntry(String rel, Resource resource) {
            this.rel = rel;
            this.resource = resource;
        }

        public String getRel() {
            return rel;
        }

        public Resource getResource() {
            return resource;
        }
    }

    @SerializableType(value = "resource", fieldOrder = {"href", "hreftemplate", "hints"})
    public static class Resource {
        private String href;
        private String hreftemplate;
        private HomeDocHints hints;

        // The flag routes href: true sets hreftemplate and leaves href null, and false does the
        // reverse, so the output carries at most one of the two.
        public Resource(String href, boolean isHrefTemplate, HomeDocHints hints) {
            this.href = isHrefTemplate?null:href;
            this.hreftemplate = isHrefTemplate?href:null;
            this.hints = hints;
        }

        public String getHref() {
            return href;
        }

        public String getHrefTemplate() {
            return hreftemplate;
        }

        public HomeDocHints getHints() {
            return hints;
        }
    }
}
