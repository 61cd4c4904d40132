/*
 * Carries an action plus the public and system identifiers of a resource to read, for a security
 * manager to check.
 */
package com.emc.documentum.xml.xproc.security.permission;

/**
 * Permission to read the resource with the given identifiers.
 */
public class ReadPermission extends Permission {

    private final String publicID;
    private final String systemID;

    public ReadPermission(String action, String publicID, String systemID) {
        super(action);
        this.publicID = publicID;
        this.systemID = systemID;
    }

    public String getPublicID() {
        return publicID;
    }

    public String getSystemID() {
        return systemID;
    }

    @Override
    public String toString() {
        // Only the action and the system identifier are shown; the public identifier is left out.
        return "ReadPermission[" + getAction() + ", " + systemID + "]";
    }
}
