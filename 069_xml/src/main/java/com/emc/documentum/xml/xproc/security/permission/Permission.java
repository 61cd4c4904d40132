package com.emc.documentum.xml.xproc.security.permission;

/**
 * Something a pipeline asks to do; the action names the operation.
 */
public abstract class Permission {

    private final String action;

    protected Permission(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
