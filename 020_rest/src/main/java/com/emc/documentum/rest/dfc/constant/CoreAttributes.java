/*
 * Further attribute name constants; extending Attributes makes the object id, object count, user
 * and group names reachable through this class too, and final stops further subclassing.
 */
package com.emc.documentum.rest.dfc.constant;

public final class CoreAttributes extends Attributes {

    public static final String R_OBJECT_TYPE = "r_object_type";
    public static final String I_VSTAMP = "i_vstamp";
    public static final String OBJECT_NAME = "object_name";
    public static final String R_FOLDER_PATH = "r_folder_path";
    public static final String NAME = "name";
    public static final String I_FOLDER_ID = "i_folder_id";
    public static final String R_MODIFY_DATE = "r_modify_date";
    public static final String RELATION_NAME = "relation_name";

}
