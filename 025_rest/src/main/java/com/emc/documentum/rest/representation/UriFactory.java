/*
 * Builds the link strings for the REST resources of one repository. The constructor derives
 * repositoryUri once from baseUri and the repository name. Nearly every method hands four things
 * to UriUtil.buildUri: a UriTemplate constant, the caller's query parameters, repositoryUri with
 * any path values after it, and the format extension. A few methods go through UriUtil.append
 * instead. The object holds only final strings set at construction, so one factory serves every
 * link for a single base, repository and extension.
 */
package com.emc.documentum.rest.representation;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.util.SortedMap;

/**
 * The builder methods never change the three fields. Path values are passed to UriUtil in a fixed
 * order after repositoryUri, so the order in each call must stay in step with its template.
 */
public class UriFactory {

    /**
     * Used directly only by repositoriesUri and productInfoUri, which are not scoped to a
     * repository; every other builder starts from repositoryUri.
     */
    private final String baseUri;
    /**
     * Never null after construction, because Strings.nullToEmpty turns a null extension into the
     * empty string, so builders pass it on without a check.
     */
    private final String formatExt;
    /**
     * Prefix shared by all repository-scoped links, computed once from baseUri, the /repositories/
     * segment and the repository name.
     */
    private final String repositoryUri;

    public UriFactory(String baseUri, String repositoryName, String formatExtension) {
        this.baseUri = baseUri;
        this.formatExt = Strings.nullToEmpty(formatExtension);
        this.repositoryUri = UriUtil.append(baseUri, "/repositories/", repositoryName);
    }

    /**
     * The collection of all repositories, built from baseUri, so it does not depend on the
     * repository this factory was created for.
     */
    public String repositoriesUri() {
        return UriUtil.append(baseUri, "/repositories", formatExt);
    }

    public String productInfoUri() {
        return UriUtil.append(baseUri, "/product-info", formatExt);
    }

    public String repositoryUri(SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.REPOSITORY_URI_TEMPLATE, params, repositoryUri, formatExt);
    }

    public String folderPathUri(String folderPath, SortedMap<String, String> params) {
        // Copies the caller's map, or starts an empty one when params is null, so adding the path
        // entry never alters the caller's map; a path key already present in params is replaced by
        // folderPath.
        SortedMap<String, String> parameters = params == null ? Maps.<String, String>newTreeMap() : Maps.newTreeMap(params);
        parameters.put("path", folderPath);
        return UriUtil.buildUri(UriTemplate.FOLDER_BY_PATH_URI_TEMPLATE, parameters, repositoryUri, formatExt);
    }

    public String folderChildObjectsUri(String folderId, SortedMap<String, String> params) {
        // The folder id goes after repositoryUri and before the extension; the child-folders and
        // child-documents builders below use the same order with their own templates.
        return UriUtil.buildUri(UriTemplate.FOLDER_CHILD_OBJECTS_URI_TEMPLATE, params, repositoryUri, folderId, formatExt);
    }

    public String folderChildFoldersUri(String folderId, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.FOLDER_CHILD_FOLDERS_URI_TEMPLATE, params, repositoryUri, folderId, formatExt);
    }

    public String folderChildDocumentsUri(String folderId, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.FOLDER_CHILD_DOCUMENTS_URI_TEMPLATE, params, repositoryUri, folderId, formatExt);
    }

    public String cabinetsUri(SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.CABINET_COLLECTION_URI_TEMPLATE, params, repositoryUri, formatExt);
    }

    public String formatsUri(SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.FORMAT_COLLECTION_URI_TEMPLATE, params, repositoryUri, formatExt);
    }

    public String networkLoctionsUri(SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.NETWORK_COLLECTION_URI_TEMPLATE, params, repositoryUri, formatExt);
    }

    public String objectUri(String objectId, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.OBJECT_URI_TEMPLATE, params, repositoryUri, objectId, formatExt);
    }

    public String cabinetUri(String objectId, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.CABINET_URI_TEMPLATE, params, repositoryUri, objectId, formatExt);
    }

    public String folderUri(String objectId, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.FOLDER_URI_TEMPLATE, params, repositoryUri, objectId, formatExt);
    }

    public String documentUri(String objectId, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.DOCUMENT_URI_TEMPLATE, params, repositoryUri, objectId, formatExt);
    }

    public String objectContentsUri(String objectId, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.OBJECT_CONTENTS_URI_TEMPLATE, params, repositoryUri, objectId, formatExt);
    }

    public String objectContentUri(String objectId, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.OBJECT_CONTENT_URI_TEMPLATE, params, repositoryUri, objectId, formatExt);
    }

    public String objectContentMediaUri(String objectId, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.OBJECT_CONTENT_MEDIA_URI_TEMPLATE, params, repositoryUri, objectId, formatExt);
    }

    public String objectContentIdUri(String objectId, String renditionId) {
        // Takes no query parameters: null is passed for params, and the object id and rendition id
        // are both path values, in that order.
        return UriUtil.buildUri(UriTemplate.OBJECT_CONTENT_ID_URI_TEMPLATE, null, repositoryUri, objectId, renditionId, formatExt);
    }

    public String typesUri(SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.TYPES_URI_TEMPLATE, params, repositoryUri, formatExt);
    }

    public String repositoryObjectsUri(SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.REPOSITORY_OBJECTS_URI_TEMPLATE, params, repositoryUri, formatExt);
    }

    public String typeUri(String typeName, SortedMap<String, String> params) {
        // A null type name yields null instead of a link, so callers can pass an absent type
        // straight through; no other builder here has this guard.
        return typeName == null ? null : UriUtil.buildUri(UriTemplate.TYPE_URI_TEMPLATE, params, repositoryUri, typeName, formatExt);
    }

    public String currentUsersUri(SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.CURRENT_USER_URI_TEMPLATE, params, repositoryUri, formatExt);
    }

    public String usersUri(SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.USERS_URI_TEMPLATE, params, repositoryUri, formatExt);
    }

    public String userUri(String userName, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.USER_URI_TEMPLATE, params, repositoryUri, userName, formatExt);
    }

    public String userDefaultFolderUri(String userName, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.USER_DEFAULT_FOLDER_URI_TEMPLATE, params, repositoryUri, userName, formatExt);
    }

    public String groupUri(String groupName, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.GROUP_URI_TEMPLATE, params, repositoryUri, groupName, formatExt);
    }

    public String groupsUri(SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.GROUPS_URI_TEMPLATE, params, repositoryUri, formatExt);
    }

    public String groupSubgroupUri(String groupName, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.GROUP_SUBGROUP_URI_TEMPLATE, params, repositoryUri, groupName, formatExt);
    }

    public String groupUserUri(String groupName, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.GROUP_USER_URI_TEMPLATE, params, repositoryUri, groupName, formatExt);
    }

    public String defaultFolderUri(String userName) {
        // Builds the home-folder link by appending /users/, the user name and /home rather than
        // through a template, so no query parameters can be attached; userDefaultFolderUri goes
        // through USER_DEFAULT_FOLDER_URI_TEMPLATE instead.
        return UriUtil.append(repositoryUri, "/users/", userName, "/home", formatExt);
    }

    public String versionsUri(String objectId, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.VERSIONS_URI_TEMPLATE, params, repositoryUri, objectId, formatExt);
    }

    public String currentVersionsUri(String objectId, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.CURRENT_VERSION_URI_TEMPLATE, params, repositoryUri, objectId, formatExt);
    }

    public String relationsUri(SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.RELATIONS_URI_TEMPLATE, params, repositoryUri, formatExt);
    }

    public String objectParentLinksUri(String objectId, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.OBJECT_PARENT_LINKS_URI_TEMPLATE, params, repositoryUri, objectId, formatExt);
    }

    public String folderChildLinksUri(String objectId, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.FOLDER_CHILD_LINKS_URI_TEMPLATE, params, repositoryUri, objectId, formatExt);
    }

    public String relationUri(String relationId, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.RELATION_URI_TEMPLATE, params, repositoryUri, relationId, formatExt);
    }

    public String formatUri(String formatName, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.FORMAT_URI_TEMPLATE, params, repositoryUri, formatName, formatExt);
    }

    public String networkLocationUri(String locationName, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.NETWORK_LOCATION_URI_TEMPLATE, params, repositoryUri, locationName, formatExt);
    }

    public String searchInUri(String typeName, SortedMap<String, String> params) {
        // Unlike the other builders, the extension is passed before typeName, so this order has to
        // be kept in step with SEARCH_IN_URI_TEMPLATE.
        return UriUtil.buildUri(UriTemplate.SEARCH_IN_URI_TEMPLATE, params, repositoryUri, formatExt, typeName);
    }

    public String relationTypesUri(SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.RELATION_TYPES_URI_TEMPLATE, params, repositoryUri, formatExt);
    }

    public String checkedOutObjectsUri(SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.CHECKED_OUT_OBJECTS_URI_TEMPLATE, params, repositoryUri, formatExt);
    }

    public String relationTypeUri(String relationName, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.RELATION_TYPE_URI_TEMPLATE, params, repositoryUri, relationName, formatExt);
    }

    public String lockUri(String objectId, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.LOCK_TEMPLATE, params, repositoryUri, objectId, formatExt);
    }

    public String parentFolderLinkUri(String childId, String parentId, SortedMap<String, String> params) {
        // childId comes before parentId here, while childFolderLinkUri below takes parentId first;
        // each passes its ids to its own template in the order of its parameters.
        return UriUtil.buildUri(UriTemplate.PARENT_FOLDER_LINK_URI_TEMPLATE, params, repositoryUri, childId, parentId, formatExt);
    }

    public String childFolderLinkUri(String parentId, String childId, SortedMap<String, String> params) {
        return UriUtil.buildUri(UriTemplate.CHILD_FOLDER_LINK_URI_TEMPLATE, params, repositoryUri, parentId, childId, formatExt);
    }

    public String dqlQueryTemplate() {
        // Returns a template rather than a finished link: the extension comes before the literal
        // {?dql,page,items-per-page}, an RFC 6570 form-style query expansion that is left
        // unexpanded.
        return UriUtil.append(repositoryUri, formatExt, "{?dql,page,items-per-page}");
    }

}
