/*
 * Declares target lookups by public and system ID, each with or without a base URI and an
 * extension context. Handler registrations can be iterated, and a ResourceMapper can be set and
 * read back.
 */
package com.emc.documentum.xml.xproc.io;

import com.emc.documentum.xml.xproc.pipeline.model.ExtensionContext;
import com.emc.documentum.xml.xproc.util.Registration;

import java.util.Iterator;

/**
 * Provides targets that results are written to.
 * WriterHandlers can be registered with it.
 */
public interface Writer {

    public Registration<WriterHandler> registerHandler(WriterHandler phandler);
    
    public Iterator<Registration<WriterHandler>> getHandlerRegistrations();
    
    Target getTarget(String publicID, String systemID);

    Target getTarget(String publicID, String systemID, ExtensionContext extensionContext);

    Target getTarget(String publicID, String systemID, String baseURI);

    Target getTarget(String publicID, String systemID, String baseURI,
            ExtensionContext extensionContext);

    /**
     * The four XMLTarget lookups mirror the getTarget overloads but return the Target subtype
     * XMLTarget.
     */
    XMLTarget getXMLTarget(String publicID, String systemID);

    XMLTarget getXMLTarget(String publicID, String systemID,
            ExtensionContext extensionContext);

    XMLTarget getXMLTarget(String publicID, String systemID, String baseURI);

    XMLTarget getXMLTarget(String publicID, String systemID, String baseURI,
            ExtensionContext extensionContext);

    public void setResourceMapper(ResourceMapper resourceMapper);
    
    public ResourceMapper getResourceMapper();

}
