/*
 * Describes a relation type: its field lists, and a type name that falls back to
 * "dm_relation_type" when nothing is set or found.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;
import com.google.common.base.Strings;

import java.util.Arrays;
import java.util.List;

@SerializableType(
    value = "relation-type",
    fieldVisibility = SerializableType.FieldVisibility.NONE,
    fieldOrder = { "type", "definition", "properties" },
    xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm",
    jsonWriteRootAsField = true, jsonRootField = "name"
)
public class RelationTypeObject extends PersistentObject {
    public static final List<String> DEFAULT_FIELDS = Arrays.asList("r_object_id", "relation_name", "security_type",
            "parent_type", "child_type", "description", "direction_kind", "integrity_kind",
            "parent_child_label", "child_parent_label", "permanent_link", "copy_child", "i_position");
    // A separate constant; the parent's MANDATORY_FIELDS is private, so only the overrides below
    // make this list visible.
    public static final List<String> MANDATORY_FIELDS = Arrays.asList("r_object_id", "relation_name", "description");
    // "i_position" also appears in DEFAULT_FIELDS, so it is requested by default but reported as
    // internal.
    public static final List<String> INTERNAL_FIELDS = Arrays.asList("i_position");

    @Override
    public List<String> getMandatoryFields() {
        return MANDATORY_FIELDS;
    }

    @Override
    public List<String> getInternalFields() {
        return INTERNAL_FIELDS;
    }

    @Override
    public String getType() {
        return Strings.isNullOrEmpty(super.getType()) ? "dm_relation_type" : super.getType();
    }

}
