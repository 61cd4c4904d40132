// Stand-in for the XML database: a library held in memory, whose children are documents, blobs
// and libraries.
package com.xhive.core.impl;

import com.xhive.dom.interfaces.XhiveBlobNodeIf;
import com.xhive.dom.interfaces.XhiveCatalogIf;
import com.xhive.dom.interfaces.XhiveDocumentIf;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;
import com.xhive.error.XhiveException;

import java.util.ArrayList;

import org.apache.xerces.dom.DOMImplementationImpl;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;
import java.util.List;

public class LibraryImpl extends LibraryChildImpl implements XhiveLibraryIf {

    private final int options;
    private String segmentId;
    private CatalogImpl catalog;
    private final List<XhiveLibraryChildIf> children = new ArrayList<XhiveLibraryChildIf>();

    /**
     * The options are only kept for getOptions, and nothing in this stub acts on them, whereas in
     * the database a library's options set how the library and its children are locked.
     */
    LibraryImpl(MemoryDatabase database, int options) {
        super(database);
        this.options = options;
    }

    /** The node type the database gives libraries. */
    public static final short LIBRARY_NODE = 201;

    @Override
    public short getNodeType() {
        return LIBRARY_NODE;
    }

    @Override
    public String getNodeName() {
        return getName() == null ? "/" : getName();
    }

    public int getOptions() {
        return options;
    }

    public synchronized XhiveLibraryChildIf get(String name) {
        for (XhiveLibraryChildIf child : children) {
            if (child.getName().equals(name)) {
                return child;
            }
        }
        return null;
    }

    public XhiveLibraryChildIf getByPath(String path) {
        XhiveLibraryChildIf current = path.startsWith("/") ? database.getRoot() : this;
        for (String step : path.split("/")) {
            if (step.length() == 0 || step.equals(".")) {
                continue;
            }
            if (step.equals("..")) {
                current = current.getOwnerLibrary();
            } else if (current instanceof XhiveLibraryIf) {
                current = ((XhiveLibraryIf) current).get(step);
            } else {
                return null;
            }
            if (current == null) {
                return null;
            }
        }
        return current;
    }

    @Override
    public synchronized XhiveLibraryChildIf getFirstChild() {
        return children.isEmpty() ? null : children.get(0);
    }

    @Override
    public synchronized boolean hasChildNodes() {
        return !children.isEmpty();
    }

    synchronized XhiveLibraryChildIf childAfter(XhiveLibraryChildIf child) {
        int index = children.indexOf(child);
        return index < 0 || index + 1 >= children.size() ? null : children.get(index + 1);
    }

    synchronized List<XhiveLibraryChildIf> children() {
        return new ArrayList<XhiveLibraryChildIf>(children);
    }

    public XhiveLibraryIf createLibrary(int options) {
        return new LibraryImpl(database, options);
    }

    public XhiveLibraryIf createLibrary(int options, String segmentId) {
        if (!database.hasSegment(segmentId)) {
            throw new XhiveException(XhiveException.INVALID_PATH, "No segment " + segmentId);
        }
        LibraryImpl library = new LibraryImpl(database, options);
        // The segment id is only checked to exist and then recorded. Nothing in this stub places
        // the library's data in that segment, as the database does for a library created in a
        // segment.
        library.segmentId = segmentId;
        return library;
    }

    public LSOutput createLSOutput() {
        return ((DOMImplementationLS) DOMImplementationImpl.getDOMImplementation()).createLSOutput();
    }

    public LSSerializer createLSSerializer() {
        return ((DOMImplementationLS) DOMImplementationImpl.getDOMImplementation()).createLSSerializer();
    }

    public synchronized XhiveCatalogIf getCatalog() {
        if (catalog == null) {
            catalog = new CatalogImpl();
        }
        return catalog;
    }

    public XhiveBlobNodeIf createBlob() {
        return new BlobNodeImpl(database);
    }

    public XhiveDocumentIf createDocument() {
        return new DocumentNodeImpl(database);
    }

    public synchronized XhiveLibraryChildIf appendChild(XhiveLibraryChildIf child) {
        LibraryChildImpl impl = (LibraryChildImpl) child;
        if (impl.database != database) {
            throw new XhiveException(XhiveException.INVALID_PATH, "Child belongs to another database");
        }
        if (child.getName() == null || get(child.getName()) != null) {
            throw new XhiveException(XhiveException.NAME_ALREADY_EXISTS,
                "Library " + getFullPath() + " already has a child named " + child.getName());
        }
        for (XhiveLibraryIf l = this; l != null; l = l.getOwnerLibrary()) {
            if (l == child) {
                throw new XhiveException(XhiveException.INVALID_PATH, "A library cannot hold itself");
            }
        }
        if (impl.owner != null) {
            impl.owner.removeChild(child);
        }
        children.add(child);
        impl.owner = this;
        return child;
    }

    public synchronized XhiveLibraryChildIf removeChild(XhiveLibraryChildIf child) {
        if (!children.remove(child)) {
            throw new XhiveException(XhiveException.INVALID_PATH, child.getName() + " is not a child of " + getFullPath());
        }
        ((LibraryChildImpl) child).owner = null;
        return child;
    }
}
