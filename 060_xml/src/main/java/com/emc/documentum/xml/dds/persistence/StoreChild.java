package com.emc.documentum.xml.dds.persistence;

/**
 * Something a store holds: a location (folder, library), a container (document) or a node in a
 * container.
 */
public interface StoreChild {

    boolean isLocation();

    boolean isContainer();

    Store getStore();

    XMLNode asXMLNode();
}
