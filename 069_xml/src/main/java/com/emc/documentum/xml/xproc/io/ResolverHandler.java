package com.emc.documentum.xml.xproc.io;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;

/**
 * An io.Resolver handler. Can be registered with io.Resolver to supply sources.
 */
public interface ResolverHandler {

    /**
     * May throw any exception; the shown base class returns null.
     */
    Source getSource(String publicID, String systemID, 
            ExtensionContext extensionContext) throws Exception;

}
