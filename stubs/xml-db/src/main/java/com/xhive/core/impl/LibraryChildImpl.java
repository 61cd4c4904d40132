// Stand-in for the XML database: what every library child (library, document, blob) holds: its
// name, owner library and metadata. Each is a DOM node (a Xerces document node underneath).
package com.xhive.core.impl;

import com.xhive.core.interfaces.XhiveDatabaseIf;
import com.xhive.core.interfaces.XhiveSessionIf;
import com.xhive.dom.interfaces.XhiveLibraryChildIf;
import com.xhive.dom.interfaces.XhiveLibraryIf;
import com.xhive.dom.interfaces.XhiveMetadataMapIf;
import com.xhive.error.XhiveException;
import com.xhive.index.interfaces.XhiveIndexIf;
import com.xhive.index.interfaces.XhiveIndexListIf;
import com.xhive.query.interfaces.XhiveXQueryResultIf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.apache.xerces.dom.DocumentImpl;

public abstract class LibraryChildImpl extends DocumentImpl implements XhiveLibraryChildIf {

    final MemoryDatabase database;
    LibraryImpl owner;
    private String name;
    private final MetadataMap metadata = new MetadataMap();
    private final MetadataMap versionableMetadata = new MetadataMap();

    private static final class MetadataMap extends LinkedHashMap<String, String> implements XhiveMetadataMapIf {
        private static final long serialVersionUID = 1L;
    }

    private final long id;
    private final IndexList indexes = new IndexList(this);

    /** The indexes that the settings declare on a library child (IndexImpl), less those removed from it. */
    static final class IndexList implements XhiveIndexListIf {

        private final LibraryChildImpl owner;
        private final Set<String> removed = new HashSet<String>();

        IndexList(LibraryChildImpl owner) {
            this.owner = owner;
        }

        public synchronized XhiveIndexIf getIndex(String name) {
            for (XhiveIndexIf index : this) {
                if (index.getName().equals(name)) {
                    return index;
                }
            }
            return null;
        }

        public synchronized void removeIndex(XhiveIndexIf index) {
            if (getIndex(index.getName()) == null) {
                throw new XhiveException(XhiveException.INVALID_PATH, "No index " + index.getName());
            }
            removed.add(index.getName());
        }

        public synchronized java.util.Iterator<XhiveIndexIf> iterator() {
            List<XhiveIndexIf> indexes = new ArrayList<XhiveIndexIf>();
            for (IndexImpl index : IndexImpl.declared(owner)) {
                if (!removed.contains(index.getName())) {
                    indexes.add(index);
                }
            }
            return indexes.iterator();
        }
    }

    LibraryChildImpl(MemoryDatabase database) {
        this.database = database;
        this.id = database.nextId();
    }

    public long getId() {
        return id;
    }

    public long getStoragePages() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (owner != null && owner.get(name) != null) {
            throw new XhiveException(XhiveException.NAME_ALREADY_EXISTS, "Name already in use: " + name);
        }
        this.name = name;
    }

    public String getFullPath() {
        if (owner == null) {
            return name == null ? "/" : name;
        }
        String parent = owner.getFullPath();
        return (parent.endsWith("/") ? parent : parent + "/") + name;
    }

    public XhiveLibraryIf getOwnerLibrary() {
        return owner;
    }

    /**
     * A Xerces document node, as DOM defines it, has no next sibling; here a library child answers
     * the child that follows it in its owner library.
     */
    @Override
    public XhiveLibraryChildIf getNextSibling() {
        return owner == null ? null : owner.childAfter(this);
    }

    public XhiveIndexListIf getIndexList() {
        return indexes;
    }

    public XhiveMetadataMapIf getMetadata() {
        return metadata;
    }

    public XhiveMetadataMapIf getMetadata(boolean versionable) {
        return versionable ? versionableMetadata : metadata;
    }

    public XhiveDatabaseIf getDatabase() {
        return database;
    }

    public XhiveSessionIf getSession() {
        return database.currentSession;
    }

    public XhiveXQueryResultIf executeXQuery(String query) {
        return XQueryRunner.execute(query, this, database);
    }
}
