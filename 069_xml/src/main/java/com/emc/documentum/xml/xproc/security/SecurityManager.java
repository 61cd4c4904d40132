package com.emc.documentum.xml.xproc.security;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.security.permission.Permission;

/**
 * Decides whether a pipeline may do what a permission names (read or write a resource,
 * run a step).
 */
public interface SecurityManager {

    SecurityResult check(Permission permission, ExtensionContext context);
}
