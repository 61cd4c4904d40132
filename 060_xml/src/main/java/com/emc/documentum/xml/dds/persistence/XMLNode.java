package com.emc.documentum.xml.dds.persistence;

import org.w3c.dom.Node;

/**
 * A node of a store as operations pass it around: made from a location, from a container, or
 * from a node inside a container (then with the XPointer that selects it). The DOM node is there
 * when the store has looked it up.
 */
public class XMLNode implements StoreChild {

    private final Store store;
    private final Location location;
    private final Container container;
    private final String xpointer;
    private final Node node;

    public XMLNode(Store store, Location location, Container container, String xpointer, Node node) {
        this.store = store;
        this.location = container != null ? container.getLocation() : location;
        this.container = container;
        this.xpointer = xpointer;
        this.node = node;
    }

    public Store getStore() {
        return store;
    }

    /** Made from a location, without its node. */
    public boolean isLocation() {
        return node == null && container == null;
    }

    /** Made from a container, without its node. */
    public boolean isContainer() {
        return node == null && container != null && xpointer == null;
    }

    /** Carries its DOM node. */
    public boolean isXMLNode() {
        return node != null;
    }

    /** A DOM node that is a location (library) itself. */
    public boolean representsLocation() {
        return node != null && container == null && xpointer == null;
    }

    /** A DOM node that is a container (document) itself. */
    public boolean representsContainer() {
        return node != null && container != null && xpointer == null;
    }

    public Location asLocation() {
        return location;
    }

    public Container getContainer() {
        return container;
    }

    public String getXPointer() {
        return xpointer;
    }

    public Node asNode() {
        return node;
    }

    public XMLNode asXMLNode() {
        return this;
    }

    /** The node's path in its store: the container's or location's path. */
    public String getPath() {
        return container != null ? container.getPath() : location.getPath();
    }
}
