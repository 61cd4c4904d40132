/*
 * Model of an ACL object serialized under the root name acl. Its field lists classify the ACL's
 * attributes: a default set to fetch, read-only ones, ones that must always be present, and
 * internal ones. The mandatory and internal overrides return these lists to the inherited
 * persistent-object logic. getType supplies a fixed type name when none is set. Every read-only,
 * mandatory and internal field also appears in DEFAULT_FIELDS.
 */
package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;
import com.google.common.base.Strings;

import java.util.Arrays;
import java.util.List;

@SerializableType(value = "acl", jsonWriteRootAsField = true, jsonRootField = "name", fieldVisibility = SerializableType.FieldVisibility.NONE,
        fieldOrder = {"type", "definition", "properties"},
        xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class AclObject extends PersistentObject {

    // Fixed-size lists from Arrays.asList reject add and remove, but their elements can still be
    // replaced with set.
    public static final List<String> DEFAULT_FIELDS = Arrays.asList("r_object_id", "acl_class", "description", "globally_managed", "i_has_access_restrictions",
            "i_has_required_groups", "i_has_required_group_set", "object_name", "owner_name", "r_accessor_name", "r_accessor_permit",
            "r_accessor_xpermit", "r_application_permit", "r_is_group", "r_permit_type", "r_has_events", "r_is_internal", "i_partition", "i_position",
            "r_alias_set_id", "i_vstamp", "i_is_replica");

    // Attributes that can be fetched but that the list marks as not writable, for example
    // r_object_id and i_vstamp.
    public static final List<String> READ_ONLY_FIELDS = Arrays.asList("r_object_id", "i_has_access_restrictions",
            "i_has_required_groups", "i_has_required_group_set", "r_is_group", "r_has_events", "r_is_internal", "i_partition", "i_position", "i_vstamp", "i_is_replica");

    // Object id, name, owner and version stamp.
    public static final List<String> MANDATORY_FIELDS = Arrays.asList("r_object_id", "object_name", "owner_name", "i_vstamp");

    // Contains only i_position, which is also in both the default and read-only lists.
    public static final List<String> INTERNAL_FIELDS = Arrays.asList("i_position");

    @Override
    public List<String> getMandatoryFields() {
        return MANDATORY_FIELDS;
    }

    @Override
    public List<String> getInternalFields() {
        return INTERNAL_FIELDS;
    }
    
    // Falls back to dm_acl only when the inherited type is null or empty. For example, an instance
    // whose type was never set reports dm_acl, while an explicitly set type is returned unchanged.
    @Override
    public String getType() {
    	String type = super.getType();
    	return Strings.isNullOrEmpty(type)? "dm_acl": type;
    }

}
