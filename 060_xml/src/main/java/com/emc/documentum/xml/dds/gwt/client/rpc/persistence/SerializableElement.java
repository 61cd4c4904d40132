package com.emc.documentum.xml.dds.gwt.client.rpc.persistence;

/**
 * Serializable counterpart for xDB's XMLElement
 */
public interface SerializableElement extends SerializableNode {

    /**
     * Gets the attribute with the specified name.
     * @return the value of the attribute or null
     */
    public String getAttribute(String name);

    /**
     * Returns the ID value of this element.
     * @return The ID value of this element.
     * @see #getAttribute(String)
     */
    public String getIDValue();

    /**
     * Returns this element as XML text; the exact serialization is decided by the implementing
     * class.
     */
    public String toXML();

}
