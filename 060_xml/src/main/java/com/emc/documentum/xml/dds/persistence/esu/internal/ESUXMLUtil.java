package com.emc.documentum.xml.dds.persistence.esu.internal;

import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.persistence.XMLNode;

import org.w3c.dom.Node;

/**
 * Helpers for object storage (ESU) stores.
 */
public final class ESUXMLUtil {

    private ESUXMLUtil() {
    }

    /** The node a store node stands for; only the node it carries, as no storage service is reachable. */
    public static Node retrieveNode(XMLNode xmlNode) throws DDSException {
        if (xmlNode.asNode() != null) {
            return xmlNode.asNode();
        }
        throw new DDSException("No object storage service is available to read " + xmlNode.getPath());
    }
}
