/*
 * Grants everything: check ignores both the permission and the context and returns PASS, so this
 * manager never refuses a read, a write or a step.
 */
package com.emc.documentum.xml.xproc.security.impl;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.security.SecurityManager;
import com.emc.documentum.xml.xproc.security.SecurityResult;
import com.emc.documentum.xml.xproc.security.permission.Permission;

/**
 * The default security manager: every permission is granted.
 */
public class SecurityManagerImpl implements SecurityManager {

    public SecurityResult check(Permission permission, ExtensionContext context) {
        return SecurityResult.PASS;
    }
}
