package com.emc.documentum.xml.xproc.io;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;

/**
 * An io.Writer handler. Can be registered with io.Writer to supply targets.
 */
public interface WriterHandler {

    /**
     * Either method may throw; the shown base class returns null from both.
     */
    Target getTarget(String publicID, String systemID, 
            ExtensionContext extensionContext) throws Exception;

    XMLTarget getXMLTarget(String publicID, String systemID,
            ExtensionContext extensionContext) throws Exception;

}
