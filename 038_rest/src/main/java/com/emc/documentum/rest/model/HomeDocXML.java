/*
 * Builds the XML form of a home document. valueOfHomeDocument turns each source resource, in
 * order, into a Resource holding rel, a Link and the hints, and appends it to a fresh instance's
 * list, which is written unwrapped with items named resource in the dm namespace.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.ArrayList;
import java.util.List;

@SerializableType(value = "resources", xmlNS = "http://identifiers.emc.com/vocab/documentum",
        xmlNSPrefix = "dm")
public class HomeDocXML {
    @SerializableField(xmlListUnwrap = true, xmlListItemName = "resource")
    private List<Resource> resources = new ArrayList<Resource>();

    public List<Resource> getResources() {
        return resources;
    }

    public static HomeDocXML valueOfHomeDocument(HomeDocument src) {
        List<HomeDocument.Resource> resources = src.getResources();
        HomeDocXML dest = new HomeDocXML();
        // An empty source list gives an empty result.
        for (HomeDocument.Resource resource: resources) {
            dest.getResources().add(new Resource(resource.getRel(),
                    resource.getHref(),
                    resource.isTemplate(),
                    new HomeDocHints(resource.getAllowedHttpMethods(),
                            resource.getSupportedRepresentations())));
        }

        return dest;
    }

    @SerializableType(value = "resource",
            fieldOrder = {"rel", "link", "hints"},
            xmlNS = "http://identifiers.emc.com/vocab/documentum",
            xmlNSPrefix = "dm")
    public static class Resource {
        @SerializableField(xmlAsAttribute = true)
        private String rel;
        private Link link;
        private HomeDocHints hints;

        public Resource(String rel, String href, boolean isHrefTemplate, HomeDocHints hints) {
            this.rel = rel;
            // The Link gets a null rel, and the relation is carried by this Resource's rel
            // attribute instead. The flag puts href into either the Link's href or its
            // hreftemplate.
            this.link = new Link(null, href, isHrefTemplate);
            this.hints = hints;
        }

        public String getRel() {
            return rel;
        }

        public Link getLink() {
            return link;
        }

        public HomeDocHints getHints() {
            return hints;
        }
    }
}
