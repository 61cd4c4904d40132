/*
 * Reports product information as a fixed name and a free list of name and value properties.
 * Properties are only appended, and nothing else in this class reads them.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.ArrayList;
import java.util.List;

/**
 * The class represents the information of documentum rest services product.
 */
@SerializableType(
        value = "product-info",
        fieldVisibility = SerializableType.FieldVisibility.ALL, jsonWriteRootAsField = false,
        fieldOrder = { "name", "properties", "links" },
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class ProductInfo extends AbstractLinkable {
    // Has no setter, so every instance carries this name.
    @SerializableField(xmlAsAttribute = true)
    private String name = "documentum-rest-services-product-info";
    @SerializableField("properties")
    protected List<Attribute<?>> properties = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<Attribute<?>> getProperties() {
        return properties;
    }
    // Always appends, so setting the same name twice leaves two entries rather than replacing the
    // first.
    public void setProperty(String name, Object value) {
        getProperties().add(new Attribute<>(name, value));
    }
}
