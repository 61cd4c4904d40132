package com.emc.documentum.xml.dds.gwt.client.rpc.persistence;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A node of a store (library, document, element, attribute, text...) as the client sees it.
 * Node types are the DOM ones (1 element, 2 attribute, 9 document...).
 */
public interface SerializableNode extends IsSerializable {

    String getNodeName();

    short getNodeType();

    SerializableLibraryChild getOwnerDocument();

    SerializableNode getParentNode();

    SerializableNode getOwnerNode();

    String getTextContent();

    boolean hasChildNodes();

    /** The URI that addresses this node on the server, or null for a node without position. */
    String generateURI();
}
