/*
 * String constants naming parameters and data-map keys shared by the views; for example,
 * REPOSITORY is the key that RepoDataAndView and RepoPagedCollectionView use to look up the
 * repository, which may be a Repository object or its name.
 */
package com.emc.documentum.rest.representation.view;

public final class CommonParams {
    public static final String OBJECT_ID = "objectId";

    public static final String CHRONICLE_ID = "chronicleId";

    public static final String OBJECT_TYPE = "type";

    public static final String PARENT_TYPE = "parent-type";

    public static final String CHILD_TYPE = "child-type";

    public static final String REPOSITORY = "repository";

    public static final String OBJECT = "object";

    public static final String ATTRIBUTE = "attribute";

    public static final String CONTENT = "content";

    public static final String PATH = "path";

    public static final String IS_PARENT_LINK = "isParentLink";

    public static final String ATTRIBUTES = "attributes";
}
