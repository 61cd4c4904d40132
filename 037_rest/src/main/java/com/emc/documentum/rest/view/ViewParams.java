package com.emc.documentum.rest.view;

/**
 * View parameters name constants collection
 */
public final class ViewParams {

    /**
     * Key for a Boolean flag. When it is Boolean.TRUE, the self link uses the canonical URI
     * instead of the request URI.
     */
    public static final String POST_FROM_COLLECTION = "post_from_collection";

    /**
     * The entry index in feed
     */
    public static final String ENTRY_INDEX = "entry_index";

    /**
     * The base type of the object.
     */
    public static final String BASE_TYPE = "base_type";

    /**
     * The DQL type names that the target view cares about
     */
    public static final String DQL_TYPES = "dql_types";

    /**
     * Indicates whether or not the data is dumped raw
     */
    public static final String IS_RAW = "is_raw";

    public static final String MODEL_CLASS = "model_class";

    /**
     * Key whose value must be a Class of AbstractController, cast unchecked when read.
     */
    public static final String CONTROLLER_CLASS = "controller_class";

    /**
     * Key whose value must be a List of LinkRelationRegistryEntry.
     */
    public static final String CUSTOM_LINKS = "custom_links";

    public static final String PARENT_TYPE = "parent_type";

    public static final String CHILD_TYPE = "child_type";

    public static final String LINK_TO_PARENT = "link_to_parent";

    public static final String CONTAINER_OBJECT = "container_object";

    public static final String CONTAINER_OBJECT_ID = "container_object_id";

    public static final String FROM_SNAPSHOT_NODES_COLLECTION = "from_snapshot_nodes_collection";

    private ViewParams() {
    }
}
