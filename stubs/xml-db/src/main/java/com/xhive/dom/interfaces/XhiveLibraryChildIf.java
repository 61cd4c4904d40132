// Stand-in for the XML database client API: a library or document, child of a library.
package com.xhive.dom.interfaces;

import com.xhive.core.interfaces.XhiveDatabaseIf;
import com.xhive.index.interfaces.XhiveIndexListIf;
import com.xhive.query.interfaces.XhiveXQueryResultIf;

public interface XhiveLibraryChildIf extends XhiveNodeIf {

    String getName();

    /** The id the database gave the child when it was created. */
    long getId();

    /** The number of storage pages the child takes (not tracked in memory: 0). */
    long getStoragePages();

    XhiveDatabaseIf getDatabase();

    void setName(String name);

    /** The path from the root library, e.g. "/DATA/books.xml"; "/" for the root. */
    String getFullPath();

    XhiveLibraryIf getOwnerLibrary();

    XhiveLibraryChildIf getNextSibling();

    XhiveMetadataMapIf getMetadata();

    /** The versionable metadata when versionable is true, else the same as getMetadata(). */
    XhiveMetadataMapIf getMetadata(boolean versionable);

    /** The indexes defined on this child (none are made by the in-memory database). */
    XhiveIndexListIf getIndexList();

    XhiveXQueryResultIf executeXQuery(String query);
}
