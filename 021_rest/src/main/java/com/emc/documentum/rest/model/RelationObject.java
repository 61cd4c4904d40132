/*
 * Models a repository relation as a PersistentObject whose name, parent id and child id are read
 * straight from its attributes. It can be built from a generic PersistentObject by copying its
 * attributes and adopting its mandatory map.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@SerializableType(
        value = "relation",
        fieldVisibility = SerializableType.FieldVisibility.NONE,
        fieldOrder = { "type", "definition", "properties" },
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm",
        jsonWriteRootAsField = true, jsonRootField = "name"
)
public class RelationObject extends PersistentObject {
    public static final List<String> DEFAULT_FIELDS = Arrays.asList("r_object_id", "relation_name", "parent_id", "child_id",
            "child_label", "permanent_link", "order_no", "effective_date", "expiration_date", "description");
    public static final List<String> MANDATORY_FIELDS = Arrays.asList("r_object_id", "relation_name", "description");

    public RelationObject() {}

    // Copies the attribute list entry by entry, so later changes to either list are not shared.
    // The mandatory map is assigned by reference, however, so values added to it through either
    // object appear in both.
    public RelationObject(PersistentObject po) {
        Collection<Attribute<?>> allAttributes = po.getAttributes();
        for (Attribute<?> attribute : allAttributes) {
            addAttribute(attribute);
        }
        this.mandatoryAttributes = po.mandatoryAttributes;
        // po.getId() may resolve the id lazily from po's "r_object_id" value; the type is copied
        // already trimmed.
        setId(po.getId());
        setType(po.getType());
    }

    public String getName() {
        return (String)super.getAttributeByName("relation_name");
    }

    // Ignores the parentId field and setParentId, returning the "parent_id" attribute. A
    // non-String value causes a ClassCastException.
    @Override
    public String getParentId() {
        return (String)super.getAttributeByName("parent_id");
    }

    public String getChildId() {
        return (String)super.getAttributeByName("child_id");
    }

    @Override
    public List<String> getMandatoryFields() {
        return MANDATORY_FIELDS;
    }

}
