/*
 * Model of an aspect type, a specialised SysObject serialized under the root name aspect-type.
 * Several constant sets classify the aspect type's attributes: a default subset to fetch, the full
 * set of recognised object attributes, and the per-attribute definition fields. The mandatory list
 * is returned to the inherited logic through getMandatoryFields. Unlike AclObject, getType ignores
 * any inherited value and always returns a constant.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@SerializableType(value = "aspect-type", jsonWriteRootAsField = true, jsonRootField = "name", fieldVisibility = SerializableType.FieldVisibility.NONE,
        fieldOrder = {"type", "definition", "properties"},
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class AspectTypeObject extends SysObject {

    // A subset of ALL_FIELDS: name, creation and modification dates, owner, target object type and
    // object id.
    public static final List<String> DEFAULT_FIELDS = Arrays.asList("object_name", "r_creation_date", "r_modify_date", "owner_name", "target_object_type",
            "r_object_id");

    // Wrapped as an unmodifiable set, so add or remove calls throw UnsupportedOperationException.
    // Membership checks are hash lookups.
    public static final Set<String> ALL_FIELDS = Collections.unmodifiableSet(Sets.newHashSet("object_name", "r_object_type", "r_creation_date",
            "r_modify_date", "r_modifier", "i_folder_id", "owner_name", "owner_permit", "group_name", "group_permit", "world_permit", "acl_domain",
            "acl_name", "r_creator_name", "r_folder_path", "primary_class", "a_interfaces", "min_dfc_version", "implementation_technology",
            "a_bof_version", "a_module_type", "target_object_type", "r_object_id"));

    // Names of the definition fields for each attribute, such as name, type, length and the
    // hidden, not-null and read-only flags. This set is also unmodifiable.
    public static final Set<String> ATTR_FIELDS = Collections.unmodifiableSet(Sets.newHashSet("attr_name", "attr_repeating", "attr_type", "attr_length",
            "attr_label", "attr_hidden", "attr_notnull", "attr_readonly"));
    
    public static final List<String> MANDATORY_FIELDS = Arrays.asList("r_object_id", "object_name", "r_modify_date", 
    		"owner_name", "r_creation_date", "i_attr_def", "r_object_type");

    @Override
    public List<String> getMandatoryFields() {
        return MANDATORY_FIELDS;
    }
    // Returns dmc_aspect_type even if a type was set on the inherited object.
    @Override
    public String getType() {
    	return "dmc_aspect_type";
    }

}
