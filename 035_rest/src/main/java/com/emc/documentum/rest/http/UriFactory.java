/*
 * Builds the link strings for repository resources by filling the templates named in UriTemplate
 * with positional values. Each method hands the inherited buildUri a template, an optional sorted
 * map of query parameters, and the variables in template order. The base URI comes first, then
 * usually the factory's repository name, then any identifier, and the format extension last. Names
 * such as repository, user, group, format, network location and relation type go through
 * NameAsPathCoder before being placed in the path. Object, folder, relation and type identifiers
 * and rendition ids are inserted as given.
 */
package com.emc.documentum.rest.http;

import com.emc.documentum.rest.config.HttpConfig;
import com.emc.documentum.rest.utils.NameAsPathCoder;

import java.util.SortedMap;

/**
 * Marked deprecated, yet every method stays callable. The class declares no fields of its own and
 * reads only the inherited base URI, repository name and format extension.
 */
@Deprecated
public class UriFactory extends BaseUriFactory {
    /**
     * The flag handed to the superclass is taken from HttpConfig.INSTANCE.validateLinkRelation()
     * when the constructor is called, so later changes to that setting do not reach an existing
     * factory.
     */
    public UriFactory(String baseUri, String repositoryName, String formatExtension) {
        super(baseUri, repositoryName, formatExtension, HttpConfig.INSTANCE.validateLinkRelation());
    }

    /**
     * Lets the caller choose the flag passed to the superclass instead of reading it from
     * HttpConfig.
     */
    public UriFactory(String baseUri, String repositoryName, String formatExtension, boolean validate) {
        super(baseUri, repositoryName, formatExtension, validate);
    }

    /**
     * Repository-independent link: only the base URI and the format extension fill the template,
     * and null is passed in place of query parameters.
     */
    public String repositoriesUri() {
        return buildUri(UriTemplate.REPOSITORIES_URI_TEMPLATE, null, baseUri, formatExt);
    }

    public String productInfoUri() {
        return buildUri(UriTemplate.PRODUCT_INFO_URI_TEMPLATE, null, baseUri, formatExt);
    }

    /**
     * Uses the name argument rather than the factory's own repositoryName, so one factory can
     * produce links to any repository. The name is encoded with NameAsPathCoder first.
     */
    public String repositoryUri(String name, SortedMap<String, String> params) {
        String repoNameInUri = NameAsPathCoder.encode(name);
        return buildUri(UriTemplate.REPOSITORY_URI_TEMPLATE, params, baseUri, repoNameInUri, formatExt);
    }

    /**
     * Variables are positional: baseUri, repositoryName, folderId and formatExt must keep the
     * order the template expects. folderId is substituted without NameAsPathCoder, unlike the
     * name-based methods below.
     */
    public String folderChildObjectsUri(String folderId, SortedMap<String, String> params) {
        return buildUri(UriTemplate.FOLDER_CHILD_OBJECTS_URI_TEMPLATE, params, baseUri, repositoryName, folderId, formatExt);
    }

    public String folderChildFoldersUri(String folderId, SortedMap<String, String> params) {
        return buildUri(UriTemplate.FOLDER_CHILD_FOLDERS_URI_TEMPLATE, params, baseUri, repositoryName, folderId, formatExt);
    }

    public String folderChildDocumentsUri(String folderId, SortedMap<String, String> params) {
        return buildUri(UriTemplate.FOLDER_CHILD_DOCUMENTS_URI_TEMPLATE, params, baseUri, repositoryName, folderId, formatExt);
    }

    /**
     * Collection links at repository level take no identifier: only base URI, repository name and
     * extension fill the template, and params is passed through unchanged.
     */
    public String cabinetsUri(SortedMap<String, String> params) {
        return buildUri(UriTemplate.CABINET_COLLECTION_URI_TEMPLATE, params, baseUri, repositoryName, formatExt);
    }

    public String formatsUri(SortedMap<String, String> params) {
        return buildUri(UriTemplate.FORMAT_COLLECTION_URI_TEMPLATE, params, baseUri, repositoryName, formatExt);
    }

    public String networkLocationsUri(SortedMap<String, String> params) {
        return buildUri(UriTemplate.NETWORK_COLLECTION_URI_TEMPLATE, params, baseUri, repositoryName, formatExt);
    }

    /**
     * Object-scoped links substitute the raw objectId between the repository name and the
     * extension.
     */
    public String objectUri(String objectId, SortedMap<String, String> params) {
        return buildUri(UriTemplate.OBJECT_URI_TEMPLATE, params, baseUri, repositoryName, objectId, formatExt);
    }

    public String cabinetUri(String objectId, SortedMap<String, String> params) {
        return buildUri(UriTemplate.CABINET_URI_TEMPLATE, params, baseUri, repositoryName, objectId, formatExt);
    }

    public String folderUri(String objectId, SortedMap<String, String> params) {
        return buildUri(UriTemplate.FOLDER_URI_TEMPLATE, params, baseUri, repositoryName, objectId, formatExt);
    }

    public String documentUri(String objectId, SortedMap<String, String> params) {
        return buildUri(UriTemplate.DOCUMENT_URI_TEMPLATE, params, baseUri, repositoryName, objectId, formatExt);
    }

    /**
     * objectContentsUri, objectContentUri and objectContentMediaUri pass the same variables and
     * differ only in the template they select.
     */
    public String objectContentsUri(String objectId, SortedMap<String, String> params) {
        return buildUri(UriTemplate.OBJECT_CONTENTS_URI_TEMPLATE, params, baseUri, repositoryName, objectId, formatExt);
    }

    public String objectContentUri(String objectId, SortedMap<String, String> params) {
        return buildUri(UriTemplate.OBJECT_CONTENT_URI_TEMPLATE, params, baseUri, repositoryName, objectId, formatExt);
    }

    public String objectContentMediaUri(String objectId, SortedMap<String, String> params) {
        return buildUri(UriTemplate.OBJECT_CONTENT_MEDIA_URI_TEMPLATE, params, baseUri, repositoryName, objectId, formatExt);
    }

    /**
     * Takes two identifiers, objectId then renditionId, both substituted as given, and never
     * passes query parameters.
     */
    public String objectContentIdUri(String objectId, String renditionId) {
        return buildUri(UriTemplate.OBJECT_CONTENT_ID_URI_TEMPLATE, null, baseUri, repositoryName, objectId, renditionId, formatExt);
    }

    public String typesUri(SortedMap<String, String> params) {
        return buildUri(UriTemplate.TYPES_URI_TEMPLATE, params, baseUri, repositoryName, formatExt);
    }

    public String typeUri(String typeName, SortedMap<String, String> params) {
        // Returns null instead of a link when typeName is null, so callers must handle a missing
        // type link. A non-null name is substituted without NameAsPathCoder.
        return typeName == null ? null : buildUri(UriTemplate.TYPE_URI_TEMPLATE, params, baseUri, repositoryName, typeName, formatExt);
    }

    public String currentUsersUri(SortedMap<String, String> params) {
        return buildUri(UriTemplate.CURRENT_USER_URI_TEMPLATE, params, baseUri, repositoryName, formatExt);
    }

    public String usersUri(SortedMap<String, String> params) {
        return buildUri(UriTemplate.USERS_URI_TEMPLATE, params, baseUri, repositoryName, formatExt);
    }

    /**
     * Encodes the user name with NameAsPathCoder before substitution. groupUri, groupSubgroupUri,
     * groupUserUri and defaultFolderUri apply the same step to their names.
     */
    public String userUri(String userName, SortedMap<String, String> params) {
        String userNameInUri = NameAsPathCoder.encode(userName);
        return buildUri(UriTemplate.USER_URI_TEMPLATE, params, baseUri, repositoryName, userNameInUri, formatExt);
    }

    public String groupUri(String groupName, SortedMap<String, String> params) {
        String groupNameInUri = NameAsPathCoder.encode(groupName);
        return buildUri(UriTemplate.GROUP_URI_TEMPLATE, params, baseUri, repositoryName, groupNameInUri, formatExt);
    }

    public String groupsUri(SortedMap<String, String> params) {
        return buildUri(UriTemplate.GROUPS_URI_TEMPLATE, params, baseUri, repositoryName, formatExt);
    }

    public String groupSubgroupUri(String groupName, SortedMap<String, String> params) {
        String groupNameInUri = NameAsPathCoder.encode(groupName);
        return buildUri(UriTemplate.GROUP_SUBGROUP_URI_TEMPLATE, params, baseUri, repositoryName, groupNameInUri, formatExt);
    }

    public String groupUserUri(String groupName, SortedMap<String, String> params) {
        String groupNameInUri = NameAsPathCoder.encode(groupName);
        return buildUri(UriTemplate.GROUP_USER_URI_TEMPLATE, params, baseUri, repositoryName, groupNameInUri, formatExt);
    }

    /**
     * Passes no query parameters; the default-folder template is filled only with the encoded user
     * name around the shared variables.
     */
    public String defaultFolderUri(String userName) {
        String userNameInUri = NameAsPathCoder.encode(userName);
        return buildUri(UriTemplate.USER_DEFAULT_FOLDER_URI_TEMPLATE, null, baseUri, repositoryName, userNameInUri, formatExt);
    }

    public String versionsUri(String objectId, SortedMap<String, String> params) {
        return buildUri(UriTemplate.VERSIONS_URI_TEMPLATE, params, baseUri, repositoryName, objectId, formatExt);
    }

    /**
     * Uses the same variables as versionsUri and differs only in the template.
     */
    public String currentVersionsUri(String objectId, SortedMap<String, String> params) {
        return buildUri(UriTemplate.CURRENT_VERSION_URI_TEMPLATE, params, baseUri, repositoryName, objectId, formatExt);
    }

    public String relationsUri(SortedMap<String, String> params) {
        return buildUri(UriTemplate.RELATIONS_URI_TEMPLATE, params, baseUri, repositoryName, formatExt);
    }

    /**
     * objectParentLinksUri and folderChildLinksUri both take one raw id and differ only in the
     * template.
     */
    public String objectParentLinksUri(String objectId, SortedMap<String, String> params) {
        return buildUri(UriTemplate.OBJECT_PARENT_LINKS_URI_TEMPLATE, params, baseUri, repositoryName, objectId, formatExt);
    }

    public String folderChildLinksUri(String objectId, SortedMap<String, String> params) {
        return buildUri(UriTemplate.FOLDER_CHILD_LINKS_URI_TEMPLATE, params, baseUri, repositoryName, objectId, formatExt);
    }

    /**
     * relationId is substituted unencoded, whereas relationTypeUri below encodes its relation
     * name.
     */
    public String relationUri(String relationId, SortedMap<String, String> params) {
        return buildUri(UriTemplate.RELATION_URI_TEMPLATE, params, baseUri, repositoryName, relationId, formatExt);
    }

    /**
     * Format names are encoded like user and group names; the formats collection in formatsUri
     * needs no name at all.
     */
    public String formatUri(String formatName, SortedMap<String, String> params) {
        String formatNameInUri = NameAsPathCoder.encode(formatName);
        return buildUri(UriTemplate.FORMAT_URI_TEMPLATE, params, baseUri, repositoryName, formatNameInUri, formatExt);
    }

    public String networkLocationUri(String locationName, SortedMap<String, String> params) {
        String locationNameInUri = NameAsPathCoder.encode(locationName);
        return buildUri(UriTemplate.NETWORK_LOCATION_URI_TEMPLATE, params, baseUri, repositoryName, locationNameInUri, formatExt);
    }

    public String relationTypesUri(SortedMap<String, String> params) {
        return buildUri(UriTemplate.RELATION_TYPES_URI_TEMPLATE, params, baseUri, repositoryName, formatExt);
    }

    public String checkedOutObjectsUri(SortedMap<String, String> params) {
        return buildUri(UriTemplate.CHECKED_OUT_OBJECTS_URI_TEMPLATE, params, baseUri, repositoryName, formatExt);
    }

    public String relationTypeUri(String relationName, SortedMap<String, String> params) {
        String relationNameInUri = NameAsPathCoder.encode(relationName);
        return buildUri(UriTemplate.RELATION_TYPE_URI_TEMPLATE, params, baseUri, repositoryName, relationNameInUri, formatExt);
    }

    public String lockUri(String objectId, SortedMap<String, String> params) {
        return buildUri(UriTemplate.LOCK_TEMPLATE, params, baseUri, repositoryName, objectId, formatExt);
    }

    /**
     * Argument order follows the template: childId precedes parentId here, while
     * childFolderLinkUri takes parentId first. Swapping the arguments fills the template with the
     * ids reversed.
     */
    public String parentFolderLinkUri(String childId, String parentId, SortedMap<String, String> params) {
        return buildUri(UriTemplate.PARENT_FOLDER_LINK_URI_TEMPLATE, params, baseUri, repositoryName, childId, parentId, formatExt);
    }

    public String childFolderLinkUri(String parentId, String childId, SortedMap<String, String> params) {
        return buildUri(UriTemplate.CHILD_FOLDER_LINK_URI_TEMPLATE, params, baseUri, repositoryName, parentId, childId, formatExt);
    }

    /**
     * Despite the name, returns a built link like the other methods. The DQL query and search
     * links take no identifier and no query parameters.
     */
    public String dqlQueryTemplate() {
        return buildUri(UriTemplate.DQL_QUERY_URI_TEMPLATE, null, baseUri, repositoryName, formatExt);
    }

    public String searchTemplate() {
        return buildUri(UriTemplate.SEARCH_URI_TEMPLATE, null, baseUri, repositoryName, formatExt);
    }

    /**
     * Batch links take only the repository-level variables, and params is passed through
     * unchanged.
     */
    public String batchesUri(SortedMap<String, String> params) {
        return buildUri(UriTemplate.BATCHES_URI_TEMPLATE, params, baseUri, repositoryName, formatExt);
    }

    public String batchCapabilitiesUri(SortedMap<String, String> params) {
        return buildUri(UriTemplate.BATCH_CAPABILITIES_URI_TEMPLATE, params, baseUri, repositoryName, formatExt);
    }
}
