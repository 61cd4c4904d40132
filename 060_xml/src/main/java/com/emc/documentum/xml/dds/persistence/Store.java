package com.emc.documentum.xml.dds.persistence;

import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.persistence.content.ContentDescriptor;
import com.emc.documentum.xml.dds.uri.exception.DDSURIException;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * A place the application keeps XML and other data in, known by its alias. Paths are the store's
 * own, starting at "/".
 */
public interface Store {

    String getAlias();

    StoreType getType();

    Location getLocation(String path);

    Container getContainer(String locationPath, String name);

    Container getContainer(Location location, String name);

    /**
     * The XML node for a location, a container, or a node inside a container that the XPointer
     * ("xpointer(...)") selects; a store that can look the node up fills it in when it is null.
     */
    XMLNode getXMLNode(Location location, Container container, String xpointer, Node node);

    /** What the path (and XPointer, may be null) addresses, or null when nothing is there. */
    StoreChild getStoreChild(String path, String xpointer) throws DDSURIException;

    boolean exists(StoreChild child);

    /** A new session on the store as the store account; a read-only one is never committed. */
    Session getSession(StoreUser user, boolean readOnly) throws DDSException;

    /** Creates the location; without createParents its parent must exist. */
    void createLocation(Location location, Map<String, String> metadata, boolean createParents) throws DDSException;

    /** Stores the data in the container as the descriptor says; an existing one is replaced only with overwrite. */
    void persist(Container container, ContentDescriptor descriptor, Data<?> data, boolean overwrite) throws DDSException;

    /** The container's content, as the descriptor asks (null: as it is stored). */
    Data<?> retrieve(Container container, ContentDescriptor descriptor) throws DDSException;

    void delete(StoreChild child) throws DDSException;

    List<StoreChild> listChildren(Location location, boolean locations, boolean containers, boolean recursive)
            throws DDSException;

    /** Moves or copies a location or container to (or, for a location target, into) the target. */
    void transfer(StoreChild from, StoreChild to, boolean overwrite, boolean copy) throws DDSException;
}
