/*
 * Adapts a file system writer module to AbstractWriterHandler. Both target methods pass their
 * arguments unchanged to one FileSystemWriterModuleImpl, and any exception it throws reaches the
 * caller as it is.
 */
package com.emc.documentum.xml.xproc.util.impl;

import com.emc.documentum.xml.xproc.io.AbstractWriterHandler;
import com.emc.documentum.xml.xproc.io.Target;
import com.emc.documentum.xml.xproc.io.XMLTarget;
import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;

/**
 * Writes to files: file: URIs, Windows paths and relative paths; other schemes are left to
 * other handlers.
 */
public final class FileSystemWriterHandlerImpl extends AbstractWriterHandler {

    /**
     * One module per handler, created with it and used by both methods; the handler holds no other
     * state.
     */
    private final FileSystemWriterModuleImpl module = new FileSystemWriterModuleImpl();

    @Override
    public Target getTarget(String publicID, String systemID, ExtensionContext extensionContext)
            throws Exception {
        return module.getTarget(publicID, systemID, extensionContext);
    }

    @Override
    public XMLTarget getXMLTarget(String publicID, String systemID,
            ExtensionContext extensionContext) throws Exception {
        return module.getXMLTarget(publicID, systemID, extensionContext);
    }
}
