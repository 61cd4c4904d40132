package com.emc.documentum.rest.model;

/**
 * There are no explicit codes, so ordinal() follows declaration order, and reordering would change
 * it.
 */
public enum ExtendedPermission {
	EXECUTE_PROC, CHANGE_LOCATION, CHANGE_OWNER, CHANGE_PERMIT, CHANGE_STATE,
	DELETE_OBJECT,
	CHANGE_FOLDER_LINKS

}
