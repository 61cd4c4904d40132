/*
 * Common accessors for model objects: id, base URI, extension and namespace contexts, and source
 * location. DocumentBinding and DataBinding resolve href against the base URI.
 */
package com.emc.documentum.xml.xproc.pipeline.model;

import com.emc.documentum.xml.xproc.util.ExtendedNamespaceContext;
import com.emc.documentum.xml.xproc.util.Location;

public interface XProcObject {
    public String getId();

    public String getBaseURI();

    public ExtensionContext getExtensionContext();

    public ExtendedNamespaceContext getNamespaceContext();

    public Location getLocation();
}
