/*
 * Defines the URI templates of the REST resources as shared static constants, each a
 * SimpleUriTemplate built once when the class is loaded. Paths at the service root start with
 * {baseUri}, paths inside a repository start with {repositoryUri}, and nearly all end with {ext}.
 * The logout path is read from configuration. The DQL, search and facet templates also carry a
 * list of query parameter names.
 */
package com.emc.documentum.rest.http;

import com.emc.documentum.rest.config.AppEnvironment;

/**
 * Holds the built-in URI templates as constants.
 */
@Deprecated
public class UriTemplate {
	/**
	 * Read from AppEnvironment during class initialization, with /logout passed as the default. It
	 * must stay declared above LOGOUT_URI_TEMPLATE because static fields are initialized in
	 * textual order, so a later declaration would still be null when that template is built.
	 */
	private static final String LOGOUT_URL = AppEnvironment.INSTANCE.get(
            "rest.security.logout.url", String.class, "/logout");
	
    /**
     * Product info sits directly under the service root, so it uses {baseUri} rather than
     * {repositoryUri}.
     */
    public static final SimpleUriTemplate PRODUCT_INFO_URI_TEMPLATE = new SimpleUriTemplate("{baseUri}/product-info{ext}");
    
    /**
     * Addresses one content by its {contentId}, unlike OBJECT_CONTENT_URI_TEMPLATE, whose last
     * segment is the literal word content.
     */
    public static final SimpleUriTemplate OBJECT_CONTENT_ID_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{objectId}/contents/{contentId}{ext}");
    
    public static final SimpleUriTemplate USER_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/users/{userName}{ext}");
    
    /**
     * The configured path is joined when the class loads, so with the default the result is
     * {baseUri}/logout. Unlike the other templates it has no {ext} suffix, and it uses the
     * four-argument constructor with false, false and null.
     */
    public static final SimpleUriTemplate LOGOUT_URI_TEMPLATE = new SimpleUriTemplate("{baseUri}" + LOGOUT_URL, false, false, null);

    public static final SimpleUriTemplate REPOSITORIES_URI_TEMPLATE = new SimpleUriTemplate("{baseUri}/repositories{ext}");
    
    public static final SimpleUriTemplate REPOSITORY_URI_TEMPLATE = new SimpleUriTemplate("{baseUri}/repositories/{repositoryName}{ext}");
    
    /**
     * The three folder-child templates share the {objectId} variable and differ only in their last
     * segment: objects, folders or documents.
     */
    public static final SimpleUriTemplate FOLDER_CHILD_OBJECTS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/folders/{objectId}/objects{ext}");
    
    public static final SimpleUriTemplate FOLDER_CHILD_FOLDERS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/folders/{objectId}/folders{ext}");

    public static final SimpleUriTemplate FOLDER_CHILD_DOCUMENTS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/folders/{objectId}/documents{ext}");
    
    public static final SimpleUriTemplate CABINET_COLLECTION_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/cabinets{ext}");
    
    public static final SimpleUriTemplate FORMAT_COLLECTION_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/formats{ext}");
    
    public static final SimpleUriTemplate NETWORK_COLLECTION_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/network-locations{ext}");    

    /**
     * These four single-object templates take the same {objectId} under different collection
     * segments, so one id can be expanded into any of them.
     */
    public static final SimpleUriTemplate OBJECT_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{objectId}{ext}");

    public static final SimpleUriTemplate CABINET_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/cabinets/{objectId}{ext}");
    
    public static final SimpleUriTemplate FOLDER_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/folders/{objectId}{ext}");
    
    public static final SimpleUriTemplate DOCUMENT_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/documents/{objectId}{ext}");
        
    public static final SimpleUriTemplate OBJECT_CONTENTS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{objectId}/contents{ext}");
    
    public static final SimpleUriTemplate OBJECT_CONTENT_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{objectId}/contents/content{ext}");
    
    public static final SimpleUriTemplate OBJECT_CONTENT_MEDIA_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{objectId}/content-media{ext}");
    
    public static final SimpleUriTemplate TYPES_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/types{ext}");
    
    public static final SimpleUriTemplate TYPE_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/types/{typeName}{ext}");
    
    public static final SimpleUriTemplate CURRENT_USER_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/currentuser{ext}");
     
    public static final SimpleUriTemplate USERS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/users{ext}");
   
    public static final SimpleUriTemplate USER_DEFAULT_FOLDER_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/users/{userName}/home{ext}");
         
    public static final SimpleUriTemplate GROUPS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/groups{ext}");
		
    public static final SimpleUriTemplate GROUP_SUBGROUP_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/groups/{groupName}/groups{ext}");
		    
    public static final SimpleUriTemplate GROUP_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/groups/{groupName}{ext}");

    public static final SimpleUriTemplate GROUP_USER_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/groups/{groupName}/users{ext}");
    
    /**
     * Takes {chronicleId} instead of {objectId}, so a caller expanding it must supply a variable
     * under that name.
     */
    public static final SimpleUriTemplate VERSIONS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{chronicleId}/versions{ext}");
    
    public static final SimpleUriTemplate CURRENT_VERSION_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{objectId}/versions/current{ext}");
     
    public static final SimpleUriTemplate OBJECT_PARENT_LINKS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{objectId}/parent-links{ext}");
    
    /**
     * Names its variable {folderId}, while the folder templates above use {objectId}.
     */
    public static final SimpleUriTemplate FOLDER_CHILD_LINKS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/folders/{folderId}/child-links{ext}");
      
    public static final SimpleUriTemplate RELATIONS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/relations{ext}");
    
    public static final SimpleUriTemplate RELATION_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/relations/{relationId}{ext}");
    
    public static final SimpleUriTemplate FORMAT_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/formats/{formatName}{ext}");
    
    public static final SimpleUriTemplate NETWORK_LOCATION_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/network-locations/{networkLocationIdentifier}{ext}");
    
    public static final SimpleUriTemplate RELATION_TYPES_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/relation-types{ext}");
    
    public static final SimpleUriTemplate RELATION_TYPE_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/relation-types/{formatName}{ext}");    
       
    public static final SimpleUriTemplate CHECKED_OUT_OBJECTS_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/checked-out-objects{ext}");
    
    public static final SimpleUriTemplate LOCK_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{objectId}/lock{ext}");
    
    /**
     * Describes the same folder link as CHILD_FOLDER_LINK_URI_TEMPLATE, seen from the child's
     * side, so {childId} comes first here and {parentId} second.
     */
    public static final SimpleUriTemplate PARENT_FOLDER_LINK_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/objects/{childId}/parent-links/{parentId}{ext}");
    
    public static final SimpleUriTemplate CHILD_FOLDER_LINK_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/folders/{parentId}/child-links/{childId}{ext}");
     
    /**
     * The path is only the repository URI plus {ext}. The query and paging are given as the dql,
     * page and items-per-page parameter names.
     */
    public static final SimpleUriTemplate DQL_QUERY_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}{ext}", true, new String[]{ "dql", "page", "items-per-page"});

    /**
     * Has the same path as FACET_URI_TEMPLATE. The two differ only in their parameter lists.
     */
    public static final SimpleUriTemplate SEARCH_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/search{ext}", true, new String[]{"q", "collections", "locations" , "object-type", "facet", "timezone" , "inline", "page", "items-per-page","include-total", "sort", "view"});

    /**
     * Lists the same parameter names as SEARCH_URI_TEMPLATE plus facet-value-constraints.
     */
    public static final SimpleUriTemplate FACET_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/search{ext}", true, new String[]{"q", "collections" , "locations","object-type", "facet", "facet-value-constraints", "timezone", "inline","page","items-per-page","include-total","sort", "view"});

    public static final SimpleUriTemplate BATCHES_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/batches{ext}");
    
    public static final SimpleUriTemplate BATCH_CAPABILITIES_URI_TEMPLATE = new SimpleUriTemplate("{repositoryUri}/batch-capabilities{ext}");
}
