package com.emc.documentum.xml.dds.gwt.client.rpc.persistence;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Serializable XQuery value
 */
public interface SerializableXQueryValue extends IsSerializable {

    /**
     * Returns the value of the first Item as a node.
     * @return the value of this value as a SerializableNode.
     * @exception SerializableXDBException
     *                If the value can not be converted to a node.
     */
    SerializableNode asNode() throws SerializableXDBException;

    /**
     * Returns the value of the first Item as a String based on the semantics defined in XQuery/XPath
     * Data Model.
     * @return the value of this value as a string.
     */
    String asString();

    /**
     * @return true if the object wrapped in this XQueryValue is a node.
     */
    boolean isNode();

}
