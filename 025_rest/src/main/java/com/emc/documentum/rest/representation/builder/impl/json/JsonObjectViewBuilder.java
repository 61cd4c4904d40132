/*
 * Builds a JSON-ready object view as an insertion-ordered map. init sets the name, type and
 * definition, attribute calls fill a nested "properties" map, and link calls go through JsonMaps.
 * build returns this same live map, not a copy.
 */
package com.emc.documentum.rest.representation.builder.impl.json;

import com.emc.documentum.rest.representation.Link;
import com.emc.documentum.rest.representation.builder.ObjectViewBuilder;
import com.emc.documentum.rest.representation.builder.SubView;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JsonObjectViewBuilder implements ObjectViewBuilder {
    private Map<String, Object> map = new LinkedHashMap<String, Object>();

    public ObjectViewBuilder link(Link link) {
        JsonMaps.addLink(map, link);
        return this;
    }

    @Override
    public Map<String, Object> build() {
        return map;
    }

    public ObjectViewBuilder attribute(String name, Object value) {

        Map<String, Object> attributes = (Map) map.get("properties");
        if (attributes == null) {
            attributes = new LinkedHashMap<String, Object>();
            map.put("properties", attributes);
        }

        // An empty list is stored as null, so an empty multi-valued attribute renders as null
        // rather than []. The key is still kept.
        if (value instanceof List && ((List) value).size() == 0) {
            value = null;
        }
        attributes.put(name, value);

        return this;
    }

    public ObjectViewBuilder attributes(SubView<ObjectViewBuilder> subView) {
        // Starts a fresh properties map, dropping any attributes added before, and then lets the
        // sub-view fill it through this builder.
        map.put("properties", new LinkedHashMap<String, Object>());
        subView.render(this);
        return this;
    }

    public ObjectViewBuilder links(SubView<ObjectViewBuilder> subView) {
        // The list is created only when absent, so calling links again keeps the existing list.
        if (!map.containsKey("links")) {
            map.put("links", new ArrayList<Object>());
        }
        subView.render(this);
        return this;
    }

    public ObjectViewBuilder init(String rootElementName, String typeAttrValue, String defAttrValue, boolean isPartial) {
        map.put("name", rootElementName);
        // Type and definition are left out of the map entirely when they are null or empty.
        if (!Strings.isNullOrEmpty(typeAttrValue)) {
            map.put("type", typeAttrValue);
        }
        if (!Strings.isNullOrEmpty(defAttrValue)) {
            map.put("definition", defAttrValue);
        }

        return this;
    }

}
