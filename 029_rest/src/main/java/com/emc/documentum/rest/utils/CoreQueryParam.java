/*
 * Collects query parameter and header names as string constants, adding to those inherited from
 * QueryParamNames so callers can reach both through this class. The constants are plain literals
 * with no logic, grouped roughly by feature: deletion, content paging, versioning, type details,
 * virtual documents, content upload, lifecycle and audit.
 */
package com.emc.documentum.rest.utils;

import com.emc.documentum.rest.http.parameter.QueryParamNames;

public class CoreQueryParam extends QueryParamNames {

    /**
     * Deletion options for folders, folder links and virtual documents.
     */
    public static final String DELETE_NON_EMPTY_FOLDER = "del-non-empty";
    public static final String DEL_ALL_FOLDER_LINKS = "del-all-links";
    public static final String DEL_VIRTUAL_DOCUMENT_ALL = "del-vd-all";
    public static final String OVERWRITE = "overwrite";
    /**
     * These names match the format, page and modifier fields of ContentParameter.
     */
    public static final String FORMAT = "format";
    public static final String PAGE_NUMBER = "page";
    public static final String PAGE_MODIFIER = "modifier";
    public static final String PRIMARY = "primary";

    /**
     * These two are standard HTTP conditional request header names, not query parameters, so they
     * keep the header capitalization.
     */
    public static final String IF_NONE_MATCH = "If-None-Match";
    public static final String IF_MODIFIED_SINCE = "If-Modified-Since";
    public static final String OBJECT_TYPE = "object-type";
    public static final String OBJECT_ID = "object-id";
    public static final String CHECKED_OUT_BY = "checked-out-by";
    public static final String USER_NAME = "user-name";
    public static final String VERSION_LABEL = "version-label";
    public static final String LATEST_VERSIONS_ONLY = "latest-versions-only";
    public static final String VERSION_POLICY = "version-policy";
    public static final String RETAIN_LOCK = "retain-lock";
    public static final String MAKE_CURRENT = "make-current";
    public static final String COMMENT = "comment";
    public static final String PARENT_TYPE = "parent-type";
    public static final String INHERITED = "inherited";
    /**
     * Inclusion flags that ask for extra related information in a response.
     */
    public static final String INCLUDE_LIFECYCLE = "include-lifecycle";
    public static final String INCLUDE_AUDITABLE_EVENTS = "include-auditable-events";
    public static final String INCLUDE_ALL_VERSIONS = "include-all-versions";
    public static final String INCLUDE_DISPLAY_CONFIGS = "include-display-configs";
    public static final String INCLUDE_MAPPING_TABLES = "include-mapping-tables";
    public static final String INCLUDE_VALUE_CONSTRAINTS = "include-value-constraints";
    public static final String INCLUDE_ALL = "include-all";
    public static final String HIDE_SHARED_PARENT = "hide-shared-parent";
    public static final String SCOPE_CONFIG = "scope-config";
    public static final String DISPLAY_CONFIG = "display-config";
    public static final String TO_BASE = "to-base";
    public static final String SCHEDULE = "schedule";
    public static final String TRIAL = "trial";
    public static final String BINDING_LABEL = "binding-label";
    public static final String FOLLOW_ASSEMBLY = "follow-assembly";

    /**
     * Options for walking a virtual document structure and for checkout.
     */
    public static final String INCLUDE_BROKEN = "include-broken";
    public static final String DEPTH = "depth";
    public static final String VDM_NUMBER = "vdm-number";
    public static final String FROZEN = "frozen";
    public static final String INCLUDE_CHILDREN = "include-children";
    public static final String FORCE_CHECKOUT = "force-checkout";

    /**
     * These match the inputs of ContentHelper: setContentInfo takes comma-separated lengths,
     * charsets and a content count, and checkFormat takes an all-primary flag.
     */
    public static final String CONTENT_LENGTH = "content-length";
    public static final String CONTENT_CHARSET = "content-charset";
    public static final String CONTENT_COUNT = "content-count";
    public static final String ALL_PRIMARY = "all-primary";

    /**
     * Lifecycle attachment options, plus a trace flag.
     */
    public static final String LIFECYCLE_ID = "lifecycle-id";
    public static final String LIFECYCLE_STATE = "lifecycle-state";
    public static final String CONTROLLING_APPLICATION = "controlling-application";
    public static final String TRACE = "trace";

    public static final String AUDIT_SCOPE = "audit-scope";
    
    public static final String IN_FOLDER = "in-folder";
    
    public static final String ALL_CONTENTS = "all-contents";
    
    /**
     * Names for a write requirement, a token, and asynchronous execution.
     */
    public static final String REQUIRE_DC_WRITE="require-dc-write";
    
    public static final String DC_TOKEN="dc-token";
    public static final String ASYNC="async";
}
