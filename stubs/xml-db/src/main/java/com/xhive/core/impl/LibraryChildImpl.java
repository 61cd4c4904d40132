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

import java.util.LinkedHashMap;
import java.util.Map;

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
    private final IndexList indexes = new IndexList();

    /** The indexes of a library child, by name. */
    static final class IndexList implements XhiveIndexListIf {

        private final Map<String, XhiveIndexIf> indexes = new LinkedHashMap<String, XhiveIndexIf>();

        public synchronized XhiveIndexIf getIndex(String name) {
            return indexes.get(name);
        }

        public synchronized void removeIndex(XhiveIndexIf index) {
            if (indexes.remove(index.getName()) == null) {
                throw new XhiveException(XhiveException.INVALID_PATH, "No index " + index.getName());
            }
        }

        public synchronized java.util.Iterator<XhiveIndexIf> iterator() {
            return new java.util.ArrayList<XhiveIndexIf>(indexes.values()).iterator();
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
        return XQueryRunner.execute(query, this);
    }
}
