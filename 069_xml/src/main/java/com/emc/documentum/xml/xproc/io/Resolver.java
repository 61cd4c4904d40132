/*
 * Declares the lookup of Sources by public and system ID, in four overloads that optionally add a
 * base URI and an extension context. It also covers registering ResolverHandlers, iterating their
 * registrations, and setting and reading a ResourceMapper.
 */
package com.emc.documentum.xml.xproc.io;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.util.Registration;

import java.util.Iterator;

public interface Resolver {
    
    public Registration<ResolverHandler> registerHandler(ResolverHandler phandler);
    
    public Iterator<Registration<ResolverHandler>> getHandlerRegistrations();

    public Source getSource(String publicID, String systemID);

    public Source getSource(String publicID, String systemID,
            ExtensionContext extensionContext);

    public Source getSource(String publicID, String systemID, String baseURI);

    public Source getSource(String publicID, String systemID, String baseURI,
            ExtensionContext extensionContext);

    public void setResourceMapper(ResourceMapper resourceMapper);
    
    public ResourceMapper getResourceMapper();
    
}
