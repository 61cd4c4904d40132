package com.emc.documentum.rest.model;

import com.emc.documentum.rest.binding.SerializableType;

@SerializableType(
        value = "access-type",
        jsonWriteRootAsField = true,
        jsonRootField = "name",
        fieldVisibility = SerializableType.FieldVisibility.ALL,
        xmlNS = "http://identifiers.emc.com/vocab/access-type",
        xmlNSPrefix = "dm"
)
public enum AccessType {
    // DEFAULT
    /**
     * allows the operation
     */
    PERMIT,
    /**
     * denies the operation
     */
    RESTRICT,
    /**
     * the operation is only allowed for the group in this permission
     */
    REQUIRE_GROUP,
    /**
     * the operation is only allowed for the user who is in each of the groups of this group set
     */
    REQUIRE_GROUP_SET;

    /**
     * Codes 3 to 5 give RESTRICT, 6 gives REQUIRE_GROUP and 7 gives REQUIRE_GROUP_SET. Code 2 and
     * every other int, negatives included, fall back to PERMIT.
     */
    public static AccessType getAccessType(int i) {
        AccessType type = PERMIT;
        switch (i) {
            case 3:
            case 4:
            case 5:
                type = RESTRICT;
                break;
            case 6:
                type = REQUIRE_GROUP;
                break;
            case 7:
                type = REQUIRE_GROUP_SET;
                break;
            case 2:
            default:
                break;
        }
        return type;
    }
}
