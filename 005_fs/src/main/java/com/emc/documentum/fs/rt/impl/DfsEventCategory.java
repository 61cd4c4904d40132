package com.emc.documentum.fs.rt.impl;

/**
 * Category an operation event is logged under; set per thread by the service before it logs
 * (DfsEventLogger.setEventCategory). Its name is the category text the event hub receives.
 */
public enum DfsEventCategory
{
    ACCESS_CONTROL,
    AGENT,
    ANALYTIC,
    CONTEXT_REGISTRY,
    DOCUMENTUM_UTIL,
    LICENSE,
    LIFECYCLE,
    LOGIN_TICKET,
    OBJECT_COPY,
    OBJECT_CREATE,
    OBJECT_CREATE_PATH,
    OBJECT_DELETE,
    OBJECT_GET,
    OBJECT_GET_CONTENT_URLS,
    OBJECT_GET_LINK_REP_STR,
    OBJECT_GET_PERMISSION,
    OBJECT_HAS_ATTRIBUTES,
    OBJECT_MARK_VERSION,
    OBJECT_MOVE,
    OBJECT_REGISTER_EVENT,
    OBJECT_REMOVE_RENDITION,
    OBJECT_SAVE_AS_NEW,
    OBJECT_UNREGISTER_EVENT,
    OBJECT_UPDATE,
    OBJECT_UPDATE_NON_CURR_VERSION,
    OBJECT_VALIDATE,
    QUERY,
    QUERY_STORE,
    REPOSITORY_INQUIRY,
    SCHEMA,
    SEARCH,
    SESSION,
    USER_MANAGEMENT,
    VERSION_CONTROL,
    VIRTUAL_DOCUMENT
}
