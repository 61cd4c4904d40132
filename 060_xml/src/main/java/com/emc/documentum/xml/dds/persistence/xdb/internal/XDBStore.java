/*
 * Implements a store on an XML database. Locations map to libraries, and containers map to
 * documents for XML content or to blobs for anything else; store paths are looked up from the
 * database root. One shared session serves all lookups and changes. It is opened lazily with the
 * store's own account and reopened when closed. getSession(StoreUser, boolean) instead connects a
 * separate session on each call. Locations, containers and nodes are resolved by path on each
 * call. None of the methods here begins, commits or rolls back a transaction; that is left to the
 * caller.
 */
package com.emc.documentum.xml.dds.persistence.xdb.internal;

import com.emc.documentum.xml.dds.exception.DDSException;
import com.emc.documentum.xml.dds.operation.exception.OperationException;
import com.emc.documentum.xml.dds.persistence.Container;
import com.emc.documentum.xml.dds.persistence.Data;
import com.emc.documentum.xml.dds.persistence.Location;
import com.emc.documentum.xml.dds.persistence.Session;
import com.emc.documentum.xml.dds.persistence.StoreUser;
import com.emc.documentum.xml.dds.persistence.Store;
import com.emc.documentum.xml.dds.persistence.StoreChild;
import com.emc.documentum.xml.dds.persistence.StoreType;
import com.emc.documentum.xml.dds.persistence.XMLNode;
import com.emc.documentum.xml.dds.persistence.content.ContentDescriptor;
import com.emc.documentum.xml.dds.persistence.content.ObjectContentDescriptor;
import com.emc.documentum.xml.dds.persistence.content.XMLContentDescriptor;
import com.emc.documentum.xml.dds.persistence.data.InputStreamData;
import com.emc.documentum.xml.dds.persistence.data.ObjectData;
import com.emc.documentum.xml.dds.persistence.data.StringData;
import com.emc.documentum.xml.dds.uri.exception.DDSURIException;
import com.xhive.XhiveDriverFactory;
import com.xhive.core.interfaces.XhiveSessionIf;
import com.xhive.dom.interfaces.XhiveBlobNodeIf;
import com.xhive.error.XhiveException;
import com.xhive.dom.interfaces.XhiveDocumentIf;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.xerces.dom.DOMImplementationImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSParser;
import org.w3c.dom.ls.LSSerializer;

/**
 * A store in an XML database: its locations are libraries, its containers documents and blobs,
 * and paths are library paths from the database root.
 */
public class XDBStore implements Store {

    private final String alias;
    private final String databaseName;
    private final String user;
    private final String password;
    /**
     * The shared session. It is null until first use and is replaced by getSession whenever it is
     * missing or no longer open.
     */
    private XhiveSessionIf session;

    public XDBStore(String alias, String databaseName, String user, String password) {
        this.alias = alias;
        this.databaseName = databaseName;
        this.user = user;
        this.password = password;
    }

    public String getAlias() {
        return alias;
    }

    public StoreType getType() {
        return StoreType.XDB;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    /** The store's session on its database, connected as the store's user on first use. */
    public synchronized XhiveSessionIf getSession() {
        // synchronized makes the check and the reconnect one step, so two threads cannot each open
        // a session and overwrite the other's.
        if (session == null || !session.isOpen()) {
            session = connectedSession(user, password);
        }
        return session;
    }

    /** A new session on the database, connected as the given user; one that cannot connect is terminated. */
    private XhiveSessionIf connectedSession(String userId, String userPassword) {
        // A session that fails to connect is terminated before the same exception is rethrown, so
        // a failed attempt does not leave a created session behind.
        XhiveSessionIf s = XhiveDriverFactory.getDriver().createSession();
        try {
            s.connect(userId, userPassword, databaseName);
        } catch (XhiveException e) {
            s.terminate();
            throw e;
        }
        return s;
    }

    /** The account the store's own session uses. */
    public StoreUser getDefaultStoreUser() {
        // Builds a new StoreUser from the store's own id and password on each call.
        return new StoreUser(user, password);
    }

    public Session getSession(StoreUser storeUser, boolean readOnly) throws DDSException {
        try {
            // Each call connects a fresh session as the given account, independent of the shared
            // one. A connect failure becomes a DDSException naming the alias and the user id.
            return new XDBSession(this, storeUser, connectedSession(storeUser.getId(), storeUser.getPassword()));
        } catch (XhiveException e) {
            throw new DDSException("Could not open a session on store " + alias + " as " + storeUser.getId(), e);
        }
    }

    public Location getLocation(String path) {
        return new Location(this, path);
    }

    public Container getContainer(String locationPath, String name) {
        return new Container(getLocation(locationPath), name);
    }

    public Container getContainer(Location location, String name) {
        return new Container(location, name);
    }

    public XMLNode getXMLNode(Location location, Container container, String xpointer, Node node) {
        XMLNode xmlNode = new XMLNode(this, location, container, xpointer, node);
        // Only when no DOM node is given is one looked up through the shared session. If nothing
        // is found, the node-less XMLNode is returned, so callers still get a location or
        // container reference.
        if (node == null) {
            Node found = XDBXMLUtil.retrieveNode(getSession(), xmlNode);
            if (found != null) {
                xmlNode = new XMLNode(this, location, container, xpointer, found);
            }
        }
        return xmlNode;
    }

    public StoreChild getStoreChild(String path, String xpointer) throws DDSURIException {
        XhiveLibraryChildIf child = getSession().getDatabase().getRoot().getByPath(path);
        if (child == null) {
            // not there (yet): a path ending in '/' names a location, any other a container
            if (xpointer != null) {
                // Nothing inside a missing path can be addressed, so an XPointer on a missing path
                // yields null.
                return null;
            } else if (path.endsWith("/")) {
                return getLocation(path);
            }
            int slash = path.lastIndexOf('/');
            // The parent is the part before the last slash. For example, "/docs/new.xml" gives
            // location "/docs" and name "new.xml", while "/new.xml" has its slash at 0 and so
            // gives location "/".
            return getContainer(slash <= 0 ? "/" : path.substring(0, slash), path.substring(slash + 1));
        } else if (child instanceof XhiveLibraryIf) {
            if (xpointer != null) {
                throw new DDSURIException("A library has no XML nodes to point into: " + path);
            }
            // The library's full path from the database is used, not the path as the caller wrote
            // it.
            return getLocation(child.getFullPath());
        }
        String fullPath = child.getFullPath();
        int slash = fullPath.lastIndexOf('/');
        Container container = getContainer(slash <= 0 ? "/" : fullPath.substring(0, slash), child.getName());
        if (xpointer == null) {
            return container;
        }
        Node node = XDBXMLUtil.evaluateXPointer(getSession(), child, xpointer);
        // The XPointer is evaluated in the found document. A selection that matches nothing gives
        // null, the same as a missing path.
        return node == null ? null : new XMLNode(this, null, container, xpointer, node);
    }

    private XhiveLibraryIf root() {
        return getSession().getDatabase().getRoot();
    }

    private static String pathOf(StoreChild child) {
        // Any child that is neither a Location nor a Container is taken to be an XMLNode. Its path
        // is its container's or location's path, so an XMLNode with an XPointer maps to its
        // document here.
        return child instanceof Location ? ((Location) child).getPath()
            : child instanceof Container ? ((Container) child).getPath() : ((XMLNode) child).getPath();
    }

    private XhiveLibraryIf library(Location location) throws DDSException {
        XhiveLibraryChildIf library = root().getByPath(location.getPath());
        // A missing path and a path naming a document or blob both fail here, since only a library
        // can hold children.
        if (!(library instanceof XhiveLibraryIf)) {
            throw new OperationException("Location " + location + " does not exist");
        }
        return (XhiveLibraryIf) library;
    }

    public boolean exists(StoreChild child) {
        if (child instanceof XMLNode && ((XMLNode) child).getXPointer() != null) {
            XMLNode node = (XMLNode) child;
            // looked up again: the node it carries may have been removed since
            return XDBXMLUtil.retrieveNode(getSession(),
                new XMLNode(this, node.asLocation(), node.getContainer(), node.getXPointer(), null)) != null;
        }
        XhiveLibraryChildIf found = root().getByPath(pathOf(child));
        // The path must exist and must be the kind the child claims to be. For example, a
        // Container whose path names a library reports false.
        return found != null && (found instanceof XhiveLibraryIf) == child.isLocation();
    }

    public void createLocation(Location location, Map<String, String> metadata, boolean createParents)
            throws DDSException {
        Location parent = location.getParent();
        // The root has no parent and is treated as present, so the root and any location that
        // already exists return unchanged. This is also what ends the recursion below.
        if (parent == null || exists(location)) {
            return;
        }
        if (!exists(parent)) {
            if (!createParents) {
                throw new OperationException("Location " + parent + " does not exist");
            }
            // Missing ancestors are created first through recursion, root-most first and without
            // metadata; only the target location gets the metadata.
            createLocation(parent, null, true);
        }
        XhiveLibraryIf parentLibrary = library(parent);
        XhiveLibraryIf library = parentLibrary.createLibrary(0);
        library.setName(location.getName());
        if (metadata != null) {
            library.getMetadata().putAll(metadata);
        }
        parentLibrary.appendChild(library);
    }

    public void persist(Container container, ContentDescriptor descriptor, Data<?> data, boolean overwrite)
            throws DDSException {
        XhiveLibraryIf library = library(container.getLocation());
        // The existing child with the same name is looked up first. Without overwrite, the call
        // stops before any content is parsed.
        XhiveLibraryChildIf old = library.get(container.getName());
        if (old != null && !overwrite) {
            throw new OperationException("Container " + container.getPath() + " already exists");
        }
        XhiveLibraryChildIf child;
        try {
            if (descriptor instanceof XMLContentDescriptor) {
                // XML content is read as bytes. An InputStream is used as it is; any other content
                // is turned into a string with String.valueOf and encoded as UTF-8.
                InputStream in = data.content() instanceof InputStream ? (InputStream) data.content()
                    : new ByteArrayInputStream(String.valueOf(data.content()).getBytes("UTF-8"));
                DOMImplementationLS ls = (DOMImplementationLS) DOMImplementationImpl.getDOMImplementation();
                LSInput input = ls.createLSInput();
                input.setByteStream(in);
                LSParser parser = ls.createLSParser(DOMImplementationLS.MODE_SYNCHRONOUS, null);
                // These three settings stop the parser from loading external general entities,
                // external parameter entities and an external DTD, so no referenced outside files
                // are read while parsing.
                parser.getDomConfig().setParameter("http://xml.org/sax/features/external-general-entities", Boolean.FALSE);
                parser.getDomConfig().setParameter("http://xml.org/sax/features/external-parameter-entities", Boolean.FALSE);
                parser.getDomConfig().setParameter("http://apache.org/xml/features/nonvalidating/load-external-dtd", Boolean.FALSE);
                Document parsed = parser.parse(input);
                XhiveDocumentIf document = library.createDocument();
                for (Node n = parsed.getFirstChild(); n != null; n = n.getNextSibling()) {
                    // The parsed top-level nodes are imported one at a time into a new database
                    // document, skipping the doctype node. Top-level comments and processing
                    // instructions are kept.
                    if (n.getNodeType() != Node.DOCUMENT_TYPE_NODE) {
                        document.appendChild(document.importNode(n, true));
                    }
                }
                child = document;
            } else {
                XhiveBlobNodeIf blob = library.createBlob();
                // Java-object content is serialized into memory first. With any other descriptor
                // the content must be an InputStream; anything else fails the cast, and the
                // RuntimeException handler turns that failure into an OperationException.
                if (descriptor instanceof ObjectContentDescriptor) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    ObjectOutputStream out = new ObjectOutputStream(bytes);
                    out.writeObject(data.content());
                    out.close();
                    blob.setContents(new ByteArrayInputStream(bytes.toByteArray()));
                } else {
                    blob.setContents((InputStream) data.content());
                }
                child = blob;
            }
        } catch (IOException e) {
            // When building the new child fails, the error is wrapped with the container's path;
            // the old child has not been touched yet.
            throw new OperationException("Could not store " + container.getPath() + ": " + e.getMessage(), e);
        } catch (RuntimeException e) {
            throw new OperationException("Could not store " + container.getPath() + ": " + e.getMessage(), e);
        }
        // The old child is removed only after the new one is fully built, so a failure above
        // leaves the stored container as it was.
        if (old != null) {
            library.removeChild(old);
        }
        child.setName(container.getName());
        library.appendChild(child);
    }

    public Data<?> retrieve(Container container, ContentDescriptor descriptor) throws DDSException {
        // The kind of stored child decides the result, not the descriptor. A document is always
        // returned as serialized text, whatever the descriptor asks. A blob is deserialized only
        // for an ObjectContentDescriptor and is otherwise returned as a stream.
        XhiveLibraryChildIf child = root().getByPath(container.getPath());
        if (child instanceof XhiveDocumentIf) {
            LSSerializer serializer = root().createLSSerializer();
            // The serialized text leaves out the XML declaration.
            serializer.getDomConfig().setParameter("xml-declaration", Boolean.FALSE);
            return new StringData(serializer.writeToString(child));
        } else if (child instanceof XhiveBlobNodeIf) {
            InputStream in = ((XhiveBlobNodeIf) child).getContents();
            if (descriptor instanceof ObjectContentDescriptor) {
                try {
                    // The finally block closes the stream both when reading the object succeeds
                    // and when it throws.
                    return new ObjectData(new ObjectInputStream(in).readObject());
                } catch (Exception e) {
                    throw new OperationException("Could not read the object in " + container.getPath(), e);
                } finally {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // the object has been read, or reading it has failed already
                    }
                }
            }
            // The MIME type is guessed from the container's name using the JDK's file-name table;
            // for example, "logo.png" gives image/png. An unknown extension falls back to
            // application/octet-stream. The stream is returned open.
            String mime = URLConnection.guessContentTypeFromName(container.getName());
            return new InputStreamData(in, mime == null ? "application/octet-stream" : mime);
        }
        // Anything else ends here, including a missing path and a path that names a library.
        throw new OperationException("Container " + container.getPath() + " does not exist");
    }

    public void delete(StoreChild child) throws DDSException {
        // A node addressed by an XPointer is removed from the DOM. An attribute has no parent node
        // in DOM, so it is removed through its owner element instead.
        if (child instanceof XMLNode && ((XMLNode) child).getXPointer() != null) {
            Node node = XDBXMLUtil.retrieveNode(getSession(), (XMLNode) child);
            if (node == null) {
                throw new OperationException("Node " + ((XMLNode) child).getXPointer() + " does not exist");
            } else if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
                ((Attr) node).getOwnerElement().removeAttributeNode((Attr) node);
            } else {
                node.getParentNode().removeChild(node);
            }
            return;
        }
        XhiveLibraryChildIf found = root().getByPath(pathOf(child));
        // A child with no owner library cannot be detached, so it is reported the same way as a
        // missing one.
        if (found == null || found.getOwnerLibrary() == null) {
            throw new OperationException(pathOf(child) + " does not exist or cannot be deleted");
        }
        found.getOwnerLibrary().removeChild(found);
    }

    public List<StoreChild> listChildren(Location location, boolean locations, boolean containers, boolean recursive)
            throws DDSException {
        List<StoreChild> result = new ArrayList<StoreChild>();
        // Children come in library order. With recursive set, each sub-library's contents follow
        // right after it, giving a depth-first list. For example, if /a holds library b
        // (containing c.xml) followed by d.xml, all flags on give /a/b, /a/b/c.xml, /a/d.xml.
        for (XhiveLibraryChildIf c = library(location).getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof XhiveLibraryIf) {
                Location child = getLocation(c.getFullPath());
                if (locations) {
                    result.add(child);
                }
                if (recursive) {
                    result.addAll(listChildren(child, locations, containers, true));
                }
            } else if (containers) {
                // Documents and blobs both count as containers and are named after the listed
                // location.
                result.add(getContainer(location.getPath(), c.getName()));
            }
        }
        return result;
    }

    public void transfer(StoreChild from, StoreChild to, boolean overwrite, boolean copy) throws DDSException {
        XhiveLibraryChildIf source = root().getByPath(pathOf(from));
        if (source == null || source.getOwnerLibrary() == null) {
            throw new OperationException(pathOf(from) + " does not exist or cannot be moved");
        }
        XhiveLibraryIf targetLibrary;
        String name;
        // An existing location as target receives the source under the source's own name. Any
        // other target gives the new parent and the new name. For example, moving /a/x.xml to
        // container /b/y.xml puts it in /b as y.xml, while moving it to the existing location /b
        // makes it /b/x.xml.
        if (to.isLocation() && exists(to)) {
            targetLibrary = library((Location) to);
            name = source.getName();
        } else {
            Location parent = to.isLocation() ? ((Location) to).getParent() : ((Container) to).getLocation();
            targetLibrary = library(parent);
            name = to.isLocation() ? ((Location) to).getName() : ((Container) to).getName();
        }
        // For a move, the target library and each of its ancestors are compared with the source,
        // so a library cannot be moved into itself or into one of its descendants. A copy skips
        // this check.
        for (XhiveLibraryIf l = targetLibrary; !copy && l != null; l = l.getOwnerLibrary()) {
            if (l == source) {
                throw new OperationException(pathOf(from) + " cannot be moved into itself");
            }
        }
        XhiveLibraryChildIf old = targetLibrary.get(name);
        // Transferring something onto itself under the same name returns without change.
        if (old == source) {
            return;
        } else if (old != null) {
            if (!overwrite) {
                throw new OperationException(targetLibrary.getFullPath() + "/" + name + " already exists");
            }
            // With overwrite, the existing target is removed first so the name is free before the
            // new child is appended.
            targetLibrary.removeChild(old);
        }
        // A move detaches the source from its owner library. A copy builds a new child in the
        // target library and leaves the source in place. In both cases the name is set before the
        // child is appended.
        XhiveLibraryChildIf moved = copy ? copyOf(source, targetLibrary) : source.getOwnerLibrary().removeChild(source);
        moved.setName(name);
        targetLibrary.appendChild(moved);
    }

    /**
     * Copies recursively. A library is recreated with the source's options, and each of its
     * children is copied and named. A document gets deep imports of its top-level nodes. Anything
     * else is cast to a blob, and its contents are copied.
     */
    private static XhiveLibraryChildIf copyOf(XhiveLibraryChildIf source, XhiveLibraryIf into) throws DDSException {
        XhiveLibraryChildIf copy;
        if (source instanceof XhiveLibraryIf) {
            XhiveLibraryIf library = into.createLibrary(((XhiveLibraryIf) source).getOptions());
            for (XhiveLibraryChildIf c = ((XhiveLibraryIf) source).getFirstChild(); c != null; c = c.getNextSibling()) {
                XhiveLibraryChildIf childCopy = copyOf(c, library);
                childCopy.setName(c.getName());
                library.appendChild(childCopy);
            }
            copy = library;
        } else if (source instanceof XhiveDocumentIf) {
            XhiveDocumentIf document = into.createDocument();
            for (Node n = source.getFirstChild(); n != null; n = n.getNextSibling()) {
                document.appendChild(document.importNode(n, true));
            }
            copy = document;
        } else {
            XhiveBlobNodeIf blob = into.createBlob();
            try {
                blob.setContents(((XhiveBlobNodeIf) source).getContents());
            } catch (IOException e) {
                throw new OperationException("Could not copy " + source.getFullPath(), e);
            }
            copy = blob;
        }
        // Metadata is copied for every kind of child, including each nested child through the
        // recursion.
        copy.getMetadata().putAll(source.getMetadata());
        return copy;
    }
}
