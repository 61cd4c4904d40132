/*
 * Implements WriterHandler with getTarget and getXMLTarget both returning null for any IDs and
 * context, so subclasses override only the lookups they serve.
 */
package com.emc.documentum.xml.xproc.io;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;

public abstract class AbstractWriterHandler implements WriterHandler {

    @Override
    public Target getTarget(String publicID, String systemID,
            ExtensionContext extensionContext) throws Exception {
        return null;
    }

    @Override
    public XMLTarget getXMLTarget(String publicID, String systemID,
            ExtensionContext extensionContext) throws Exception {
        return null;
    }

}
