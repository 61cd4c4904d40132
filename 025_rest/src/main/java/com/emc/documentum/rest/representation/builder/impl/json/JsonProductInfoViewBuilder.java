/*
 * Builds the product-information view as an insertion-ordered map that build returns directly. The
 * map holds a name, a nested "properties" map filled by attribute calls, and links added through
 * JsonMaps.
 */
package com.emc.documentum.rest.representation.builder.impl.json;

import com.emc.documentum.rest.representation.Link;
import com.emc.documentum.rest.representation.builder.ProductInfoViewBuilder;
import com.emc.documentum.rest.representation.builder.SubView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class JsonProductInfoViewBuilder implements ProductInfoViewBuilder {

    private Map<String, Object> map = new LinkedHashMap<String, Object>();

    @Override
    public ProductInfoViewBuilder name(String name) {
        map.put("name", name);
        return this;
    }

    @Override
    public JsonProductInfoViewBuilder link(Link link) {
        JsonMaps.addLink(map, link);
        return this;
    }

    @Override
    public Map<String, Object> build() {
        return map;
    }

    @Override
    public JsonProductInfoViewBuilder attribute(String name, String value) {

        Map<String, Object> attributes = (Map<String, Object>) map.get("properties");
        if (attributes == null) {
            attributes = new LinkedHashMap<String, Object>();
            map.put("properties", attributes);
        }

        // A null value is skipped, so its property key stays absent, whereas JsonObjectViewBuilder
        // stores nulls. The properties map is still created even then.
        if (value != null) {
            attributes.put(name, value);
        }

        return this;
    }

    @Override
    public JsonProductInfoViewBuilder attributes(SubView<ProductInfoViewBuilder> subView) {
        // Replaces any properties set earlier before the sub-view renders into this builder. links
        // below keeps an existing list instead.
        map.put("properties", new LinkedHashMap<String, Object>());
        subView.render(this);
        return this;
    }

    @Override
    public JsonProductInfoViewBuilder links(SubView<ProductInfoViewBuilder> subView) {
        if (!map.containsKey("links")) {
            map.put("links", new ArrayList<Object>());
        }
        subView.render(this);
        return this;
    }
}
