package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;

import java.util.Arrays;
import java.util.List;

/**
 * The Java class representation of &quot;format&quot; in Documentum REST
 * services. You can use it to create, retrieve and update a Documentum format
 * object using Documentum REST APIs.
 */

@SerializableType(value = "format", jsonWriteRootAsField = true, jsonRootField = "name", fieldVisibility = SerializableType.FieldVisibility.NONE, fieldOrder = { "type", "definition", "properties" }, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public final class Format extends PersistentObject {
    /**
     * Predefined recommended properties.
     */
    public static final List<String> DEFAULT_FIELDS = Arrays.asList("r_object_id", "name", "description", "can_index",
            "topic_transform", "topic_filter", "topic_format", "topic_format_name", "mac_creator", "mac_type",
            "dos_extension", "is_hidden", "win31_app", "com_class_id", "mime_type", "icon_index",
            "richmedia_enabled", "asset_class", "default_storage", "filename_modifier", "i_position");

    // getType gives the Documentum type name "dm_format". This is separate from the "format" name
    // used for serialization.
    @Override
    public String getType() {
        return "dm_format";
    }

    // Every mandatory field also appears in DEFAULT_FIELDS, so a request for the default fields
    // always covers them.
    public static final List<String> MANDATORY_FIELDS = Arrays.asList("r_object_id", "name", "description");
    // i_position is in DEFAULT_FIELDS and is also marked internal here.
    public static final List<String> INTERNAL_FIELDS = Arrays.asList("i_position");

    @Override
    public List<String> getMandatoryFields() {
        return MANDATORY_FIELDS;
    }

    @Override
    public List<String> getInternalFields() {
        return INTERNAL_FIELDS;
    }
}
