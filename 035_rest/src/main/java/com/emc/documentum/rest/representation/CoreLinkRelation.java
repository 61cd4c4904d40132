/*
 * Enumerates link relations, each with a rel string fixed once when the enum initializes.
 * Constants built with true get Namespaces.INSTANCE.linkRelNS() prepended, so DELETE yields that
 * prefix followed by "delete". CONTENTS alone uses the one-argument constructor and keeps the bare
 * "contents". Most rel strings are the constant name in lower case with hyphens, but a few differ.
 */
package com.emc.documentum.rest.representation;

import com.emc.documentum.rest.config.Namespaces;

public enum CoreLinkRelation {
	DELETE("delete", true),
	
	TYPES("types", true),
	LIGHTWEIGHT_TYPES("lightweight-types", true),
	ASSIST_VALUES("assist-values", true),
	
	TYPE("type", true),
	PARENT_SHAREABLE_TYPE("parent-shareable-type", true),
	
	ASPECT_TYPES("aspect-types", true),
	ASPECT_TYPE("aspect-type", true),
	
	FOLDERS("folders", true),
	
	DOCUMENTS("documents", true),
	OBJECTS("objects", true),
	OBJECT_ASPECTS("object-aspects", true),
	ANCESTOR_FOLDER("ancestor-folder", true),
	CABINET("cabinet", true),
	/**
	 * Bare rel: the one-argument constructor passes false, so no namespace prefix is added.
	 */
	CONTENTS("contents"),
	CONTENT_MEDIA("content-media", true),
	ARCHIVED_CONTENTS("archived-contents", true),
	PRIMARY_CONTENT("primary-content", true),
	RELATIONS("relations", true),
	RELATION_TYPES("relation-types", true),
	CHECKED_OUT_OBJECTS("checked-out-objects", true),
	
	REPOSITORIES("repositories", true),
	
	USERS("users", true),
	USER("user", true),
	GROUPS("groups", true),
	GROUP("group", true),
	CURRENT_USER("current-user", true),
	CURRENT_USER_PREFERENCES("current-user-preferences", true),
	DEFAULT_FOLDER("default-folder", true),
	MODIFIER("modifier", true),
	CREATOR("creator", true),
	OWNER("owner", true),
	LOCK_OWNER("lock-owner", true),
	FORMAT("format", true),
	RELATION_TYPE("relation-type", true),
	
	CHECKIN_NEXT_MAJOR("checkin-next-major", true),
	CHECKIN_NEXT_MINOR("checkin-next-minor", true),
	/**
	 * Its rel is "checkin-branch", not the hyphenated constant name.
	 */
	CHECKIN_BRANCH_VERSION("checkin-branch", true),
	CHECKOUT("checkout", true),
	CANCEL_CHECKOUT("cancel-checkout", true),
	CURRENT_VERSION("current-version", true),
	OBJECT_ID("object-id", true),
	FOLDER_PATH("folder-path", true),
	FOLDER_CHILDREN("folder-children", true),

	VIRTUAL_DOCUMENT("virtual-document", true),
	VIRTUAL_DOCUMENT_NODES("virtual-document-nodes", true),
	SNAPSHOTS("snapshots", true),
	SNAPSHOT_NODES("snapshot-nodes", true),

	VIRTUAL_DOCUMENT_COMPONENT("virtual-document-component", true),
	VIRTUAL_DOCUMENT_CONVERSION("virtual-document-conversion", true),

	FREEZE("freeze", true),
	UNFREEZE("unfreeze", true),

	DQL("dql", true),
	SEARCH("search", true),
	SAVED_SEARCHES("saved-searches", true),
	SEARCH_EXECUTION("search-execution", true),
	/**
	 * Constant name and rel string differ here and on the next line, so code matching incoming
	 * rels must use rel() rather than name().
	 */
	SAVED_SEARCH_SAVED_RESULTS("saved-search-results", true),
	SAVED_SEARCH_AS_TEMPLATE("as-search-template", true),
	SEARCH_TEMPLATES("search-templates", true),
	
	CABINETS("cabinets", true),
	
	FORMATS("formats", true),
	
	NETWORK_LOCATIONS("network-locations", true),
	
	PARENT_LINKS("parent-links", true),
	CHILD_LINKS("child-links", true),
	
	BATCH_CAPABILITIES("batch-capabilities", true),
	BATCHES("batches", true),
	ASSOCIATIONS("associations", true),
	
	ACLS("acls", true),
	ACL("acl", true),
	PERMISSIONS("permissions", true),
	PERMISSION_SET("permission-set", true),	
	MATERIALIZE("materialize", true),
	DEMATERIALIZE("dematerialize", true),
	LIGHTWEIGHT_OBJECTS("lightweight-objects", true),
	SHARED_PARENT("shared-parent", true),
	
	/**
	 * The rel string is "logoff" although the constant is LOGOUT.
	 */
	LOGOUT("logoff", true),
	
	COMMENTS("comments", true),
	REPLIES("replies", true),
	
	AUDIT_TRAILS("audit-trails", true),
	AUDITED_OBJECT("audited-object", true),
	RECENT_TRAILS("recent-trails", true),
			
	LIFECYCLES("lifecycles", true),
	ATTACHABLE_LIFECYCLES("attachable-lifecycles", true),
	LIFECYCLE("lifecycle", true),
	OBJECT_LIFECYCLE("object-lifecycle", true),
	
	PROMOTION("promotion", true),
	DEMOTION("demotion", true),
	SUSPENSION("suspension", true),
	RESUMPTION("resumption", true),
	CANCEL_PROMOTION("cancel-promotion", true),
	CANCEL_DEMOTION("cancel-demotion", true),
	CANCEL_SUSPENSION("cancel-suspension", true),
	CANCEL_RESUMPTION("cancel-resumption", true),
	
	AVAILABLE_AUDIT_EVENTS("available-audit-events", true),
	REGISTERED_AUDIT_EVENTS("registered-audit-events", true),
	UNREGISTER_ALL_AUDIT_EVENTS("unregister-all-audit-events", true),
	AUDIT_POLICIES("audit-policies", true),

	SUBSCRIPTIONS( "subscriptions", true),
	SUBSCRIBE("subscribe", true),
	UNSUBSCRIBE("unsubscribe", true),
	
	/**
	 * The semicolon ends the constant list; each new constant must pick whether its rel takes the
	 * namespace prefix.
	 */
	DISTRIBUTED_UPLOAD("distributed-upload", true);

	private final String rel;

	private CoreLinkRelation(String rel) {
		this(rel, false);
	}

	private CoreLinkRelation(String rel, boolean isDocumentum) {
		// Runs during enum class initialization, so Namespaces.INSTANCE must be usable by then; an
		// exception here leaves the whole enum unusable.
		this.rel = isDocumentum ? Namespaces.INSTANCE.linkRelNS() + rel : rel;
	}

	/**
	 * Returns the precomputed string without consulting Namespaces again.
	 */
	public String rel() {
		return this.rel;
	}
}
