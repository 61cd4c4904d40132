package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;

import java.util.Arrays;
import java.util.List;

/**
 * The Java class representation of &quot;network-location&quot; in Documentum
 * REST services. You can use it to create, retrieve and update a Documentum
 * network location using Documentum REST APIs. Network location is the way
 * Documentum Server associates client requests to the best content, based on
 * the content's location. When a user's request is received, Documentum Server
 * determines the user's network location and returns the copy of the content
 * that is nearest the user's location. A single network location is identified
 * by its IP address.
 */

@SerializableType(value = "network-location", jsonWriteRootAsField = true, jsonRootField = "name", fieldVisibility = SerializableType.FieldVisibility.NONE, fieldOrder = { "type", "definition", "properties" }, xmlNS = "http://identifiers.emc.com/vocab/documentum", xmlNSPrefix = "dm")
public class NetworkLocation extends SysObject {
    /**
     * Predefined recommended properties.
     */
    public static final List<String> DEFAULT_FIELDS = Arrays.asList("r_object_id", "object_name", "netloc_ident",
            "netloc_display_name", "default_netloc", "begin_near_ip_address", "end_near_ip_address", "ip_address_range",
            "owner_name", "owner_permit", "group_name", "group_permit", "world_permit", "acl_domain", "acl_name",
            "r_object_type", "r_creation_date", "r_modify_date");

    // Every mandatory field also appears in DEFAULT_FIELDS.
    public static final List<String> MANDATORY_FIELDS = Arrays.asList("r_object_id", "netloc_ident",
            "netloc_display_name", "object_name", "r_object_type", "r_modify_date", "r_creation_date");

    // Only getMandatoryFields and getType are overridden here. Unlike Format and GroupObject,
    // there is no getInternalFields override, so whatever SysObject provides applies.
    @Override
    public List<String> getMandatoryFields() {
        return MANDATORY_FIELDS;
    }

    @Override
    public String getType() {
        // "dm_network_location_map" is the Documentum type name; it differs from the
        // "network-location" serialization name.
        return "dm_network_location_map";
    }
}
