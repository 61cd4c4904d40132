package com.emc.documentum.xml.dds.gwt.client.rpc.persistence;

/**
 * Serializable counterpart for an xDB library child.
 */
public interface SerializableLibraryChild extends SerializableNode {

    /**
     * @return the name of this library child
     */
    String getName();

    /**
     * @return the xDB Node Id
     */
    long getId();

    /**
     * @return the xDB fullPath of this node
     */
    String getFullPath();

    /**
     * Gets the owner library of this libraryChild
     * @return owning library
     */
    SerializableLibraryChild getOwnerLibrary();


    /**
     * Returns a count as a long; turning it into bytes needs the page size, which this interface
     * does not supply.
     */
    long getStoragePages();
}
