/*
 * Holds the URI templates for every resource and resource collection that the REST representations
 * link to. Each template is built once as a static constant and expanded by UriUtil.buildUri,
 * which fills in the placeholders and then adds an optional query string. Every template begins
 * with {repositoryUri} and ends its path with {ext}, so all resource URIs share the repository
 * prefix and carry the same format extension after the path.
 */
package com.emc.documentum.rest.representation;

import com.emc.documentum.rest.utils.SimpleUriTemplate;

/**
 * The template definitions for URI related to resource requests.
 */
public class UriTemplate {

    protected String baseUri;
    protected String formatExt;
    protected String repositoryUri;

    /**
     * For example, expanding with repositoryUri "/repositories/r1" and ext ".json" gives
     * "/repositories/r1.json". The extension attaches straight to the last path segment, with no
     * separator added.
     */
    public static final SimpleUriTemplate REPOSITORY_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}{ext}");
    public static final SimpleUriTemplate FOLDER_BY_PATH_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/folder{ext}");
    /**
     * The three folder-child templates differ only in their last segment, so the objects, folders
     * and documents under one folder all use that folder's {objectId}.
     */
    public static final SimpleUriTemplate FOLDER_CHILD_OBJECTS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/folders/{objectId}/objects{ext}");
    public static final SimpleUriTemplate FOLDER_CHILD_FOLDERS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/folders/{objectId}/folders{ext}");
    public static final SimpleUriTemplate FOLDER_CHILD_DOCUMENTS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/folders/{objectId}/documents{ext}");
    public static final SimpleUriTemplate CABINET_COLLECTION_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/cabinets{ext}");
    public static final SimpleUriTemplate FORMAT_COLLECTION_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/formats{ext}");
    public static final SimpleUriTemplate NETWORK_COLLECTION_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/network-locations{ext}");
    /**
     * The same {objectId} can be reached under objects, cabinets, folders or documents, and only
     * the collection segment changes. For example, objectId "0b01" gives
     * "/repositories/r1/folders/0b01" through FOLDER_URI_TEMPLATE.
     */
    public static final SimpleUriTemplate OBJECT_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{objectId}{ext}");
    public static final SimpleUriTemplate CABINET_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/cabinets/{objectId}{ext}");

    public static final SimpleUriTemplate FOLDER_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/folders/{objectId}{ext}");
    public static final SimpleUriTemplate DOCUMENT_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/documents/{objectId}{ext}");

    public static final SimpleUriTemplate OBJECT_CONTENTS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{objectId}/contents{ext}");
    /**
     * Unlike OBJECT_CONTENT_ID_URI_TEMPLATE, this one ends in the fixed segment "content" and
     * takes no {contentId}.
     */
    public static final SimpleUriTemplate OBJECT_CONTENT_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{objectId}/contents/content{ext}");
    public static final SimpleUriTemplate OBJECT_CONTENT_MEDIA_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{objectId}/content-media{ext}");
    public static final SimpleUriTemplate OBJECT_CONTENT_ID_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{objectId}/contents/{contentId}{ext}");

    public static final SimpleUriTemplate TYPES_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/types{ext}");
    public static final SimpleUriTemplate REPOSITORY_OBJECTS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects{ext}");
    public static final SimpleUriTemplate TYPE_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/types/{typeName}{ext}");
    public static final SimpleUriTemplate CURRENT_USER_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/currentuser{ext}");
    public static final SimpleUriTemplate USERS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/users{ext}");
    public static final SimpleUriTemplate USER_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/users/{userName}{ext}");
    public static final SimpleUriTemplate GROUPS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/groups{ext}");
    /**
     * The subgroups and the member users of a group both hang off the same {groupName} segment.
     */
    public static final SimpleUriTemplate GROUP_SUBGROUP_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/groups/{groupName}/groups{ext}");
    public static final SimpleUriTemplate GROUP_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/groups/{groupName}{ext}");
    public static final SimpleUriTemplate GROUP_USER_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/groups/{groupName}/users{ext}");

    /**
     * Versions are keyed by {chronicleId}, while the current version below is reached through
     * {objectId}.
     */
    public static final SimpleUriTemplate VERSIONS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{chronicleId}/versions{ext}");
    public static final SimpleUriTemplate CURRENT_VERSION_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{objectId}/versions/current{ext}");

    public static final SimpleUriTemplate OBJECT_PARENT_LINKS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{objectId}/parent-links{ext}");
    public static final SimpleUriTemplate FOLDER_CHILD_LINKS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/folders/{folderId}/child-links{ext}");
    public static final SimpleUriTemplate RELATIONS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/relations{ext}");
    public static final SimpleUriTemplate RELATION_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/relations/{relationId}{ext}");
    public static final SimpleUriTemplate FORMAT_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/formats/{formatName}{ext}");
    public static final SimpleUriTemplate NETWORK_LOCATION_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/network-locations/{networkLocationIdentifier}{ext}");
    public static final SimpleUriTemplate USER_DEFAULT_FOLDER_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/users/{userName}/home{ext}");

    public static final SimpleUriTemplate RELATION_TYPES_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/relation-types{ext}");
    public static final SimpleUriTemplate RELATION_TYPE_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/relation-types/{formatName}{ext}");

    public static final SimpleUriTemplate CHECKED_OUT_OBJECTS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/checked-out-objects{ext}");
    public static final SimpleUriTemplate LOCK_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{objectId}/lock{ext}");
    /**
     * This link and the one below join the same child and parent, but in reverse. Here the path
     * goes through the child's parent-links, and below it goes through the parent's child-links.
     * So {childId} comes first here and {parentId} comes first below.
     */
    public static final SimpleUriTemplate PARENT_FOLDER_LINK_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{childId}/parent-links/{parentId}{ext}");
    public static final SimpleUriTemplate CHILD_FOLDER_LINK_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/folders/{parentId}/child-links/{childId}{ext}");

    /**
     * This is the only template with a query string. {ext} comes before "?location=", and the
     * {objectId} value names the place to search in.
     */
    public static final SimpleUriTemplate SEARCH_IN_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/search{ext}?location={objectId}");
}
