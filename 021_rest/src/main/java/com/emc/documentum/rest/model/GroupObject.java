package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableField;
import com.emc.documentum.rest.binding.SerializableType;

import java.util.Arrays;
import java.util.List;

/**
 * The Java class representation of &quot;group&quot; in Documentum REST
 * services. You can use it to create, retrieve and update a Documentum group
 * object using Documentum REST APIs.
 */

@SerializableType(value = "group", jsonWriteRootAsField = true, jsonRootField = "name", fieldVisibility = SerializableType.FieldVisibility.NONE, fieldOrder = { "type", "definition", "properties" }, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class GroupObject extends PersistentObject {
    /**
     * Identifies the Documentum REST URI pointing to the group.
     */
    @SerializableField(value = "href", xmlAsAttribute = true)
    private String href;

    /**
     * Identifies the parent group.
     */
    private GroupObject parentGroup;

    public String getHref() {
        return href;
    }

    // Per its annotation, href is written as an XML attribute rather than as an element.
    public void setHref(String href) {
        this.href = href;
    }

    /**
     * Predefined recommended properties.
     */
    public static final List<String> DEFAULT_FIELDS = Arrays.asList("r_object_id", "group_name", "group_address",
            "owner_name", "is_private", "description", "globally_managed", "alias_set_id", "group_source",
            "group_class", "group_admin", "is_dynamic", "is_dynamic_default", "group_global_unique_id",
            "group_native_room_id", "group_directory_id", "group_display_name", "is_protected", "is_module_only",
            "i_position");

    // r_modify_date and i_vstamp are mandatory but absent from DEFAULT_FIELDS. A request limited
    // to the default fields will not return them.
    public static final List<String> MANDATORY_FIELDS = Arrays.asList("r_object_id", "group_name", "description",
            "r_modify_date", "i_vstamp");
    // i_position appears both in DEFAULT_FIELDS and here as internal.
    public static final List<String> INTERNAL_FIELDS = Arrays.asList("i_position");

    @Override
    public List<String> getInternalFields() {
        return INTERNAL_FIELDS;
    }

    @Override
    public List<String> getMandatoryFields() {
        return MANDATORY_FIELDS;
    }

    @Override
    public String getType() {
        // "dm_group" is the Documentum type name, distinct from the "group" name used for
        // serialization.
        return "dm_group";
    }

    public GroupObject getParentGroup() {
        return parentGroup;
    }

    // Stores the given reference as is; null clears it. Unlike href, this field carries no
    // SerializableField annotation.
    public void setParentGroup(GroupObject parentGroup) {
        this.parentGroup = parentGroup;
    }

}
