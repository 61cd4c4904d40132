package com.emc.documentum.rest.model;

import java.util.Arrays;
import java.util.List;

/**
 * This class identifies Dctm lwsosubtype features, such as lwsosubtype
 * mandatory fields and default fields.
 */
public class LightweightObject {

    /**
     * Default and recommended fields for lwsosubtype persistent objects.
     */
    public static final List<String> DEFAULT_FIELDS = Arrays.asList("object_name", "i_sharing_parent",
            "r_object_type", "r_page_cnt", "r_object_id");

    /**
     * Mandatory fields for lwsosubtype object. Indicates the least fields this
     * type of objects should contain when creating or updating.
     */
    public static final List<String> MANDATORY_FIELDS = Arrays.asList("r_object_id", "object_name", "r_modify_date",
            "owner_name", "r_creation_date", "r_object_type", "r_immutable_flag");
}
