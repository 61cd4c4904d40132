package com.emc.documentum.xml.xproc.util;

import java.util.Iterator;

import javax.xml.namespace.NamespaceContext;

/**
 *  An interface that extends the Namespace Context interface from the JDK.
 */
public interface ExtendedNamespaceContext extends NamespaceContext {
    
    /**
     *  Get all prefixes declared in an XML content.
     */
    Iterator<String> getPrefixes();
    
}
