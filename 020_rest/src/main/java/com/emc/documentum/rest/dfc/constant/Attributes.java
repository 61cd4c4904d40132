/*
 * Shared names of repository attributes and result columns, extended by CoreAttributes.
 */
package com.emc.documentum.rest.dfc.constant;

public class Attributes {

    public static final String R_OBJECT_ID = "r_object_id";
    public static final String R_OBJECTS_COUNT = "number_of_objects";
    public static final String USER_NAME = "user_name";
    public static final String GROUP_NAME = "group_name";
}
