// Stand-in for the repository client library: only the members the project's code calls.
package com.documentum.fc.common;

public class DfDocbaseConstants {
    public static final String COPY_CHILD = "copy_child";
    public static final String DM_SYSOBJECT = "dm_sysobject";
    public static final String FOLLOW_ASSEMBLY = "follow_assembly";
    public static final String OBJECT_NAME = "object_name";
    public static final String R_ASPECT_NAME = "r_aspect_name";
    public static final String R_OBJECT_ID = "r_object_id";
    public static final String R_OBJECT_TYPE = "r_object_type";
    public static final String USE_NODE_VER_LABEL = "use_node_ver_label";
}
