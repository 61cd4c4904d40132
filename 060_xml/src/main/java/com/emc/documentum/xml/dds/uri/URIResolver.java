package com.emc.documentum.xml.dds.uri;

import com.emc.documentum.xml.dds.persistence.XMLNode;
import com.emc.documentum.xml.dds.uri.exception.DDSURIException;
import com.emc.documentum.xml.dds.user.User;

/**
 * Turns URIs into store nodes for a user, and store nodes into URIs.
 */
public interface URIResolver {

    URITarget resolveURI(DDSURI uri, User user) throws DDSURIException;

    DDSURI generateURI(XMLNode node) throws DDSURIException;
}
