package com.emc.documentum.fs.datamodel.core.context;

/**
 * The kind of an Identity; the session manager logs in differently for each.
 */
public enum IdentityType {
	BASIC,
	REPOSITORY,
	SSO,
	PRINCIPAL,
	BINARY
}
