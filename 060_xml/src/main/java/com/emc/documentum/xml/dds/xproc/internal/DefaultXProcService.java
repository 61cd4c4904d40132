/*
 * Builds each engine from a fresh XProcFactory instance, so no engine is shared between calls.
 */
package com.emc.documentum.xml.dds.xproc.internal;

import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.user.User;
import com.emc.documentum.xml.dds.xproc.DDSXProc;
import com.emc.documentum.xml.dds.xproc.XProcService;
import com.emc.documentum.xml.xproc.XProcFactory;

/**
 * XProc engines with the engine's default configuration.
 */
public class DefaultXProcService implements XProcService {

    public DDSXProc newXProc(User user, boolean readOnly) throws DDSException {
        try {
            return new DDSXProc(XProcFactory.newInstance().newXProc(), user, readOnly);
        } catch (RuntimeException e) {
            throw new DDSException("Could not start an XProc engine: " + e.getMessage(), e);
        }
    }
}
